// Stand-in for Minecraft's TickableTexture.
package net.minecraft.client.renderer.texture;

/**
 * No tick method here, unlike Minecraft's TickableTexture.
 */
public interface TickableTexture {
}
