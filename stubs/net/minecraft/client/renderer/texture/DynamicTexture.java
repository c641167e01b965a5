// Stand-in for Minecraft's DynamicTexture.
package net.minecraft.client.renderer.texture;

/**
 * Not an AbstractTexture here, unlike Minecraft's DynamicTexture.
 */
public class DynamicTexture {
}
