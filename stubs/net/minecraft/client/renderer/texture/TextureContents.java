// Stand-in for Minecraft's TextureContents.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public record TextureContents(NativeImage image) {
}
