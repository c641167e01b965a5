// Stand-in for Minecraft's GpuTexture.
package com.mojang.blaze3d.textures;

public class GpuTexture {
    /**
     * Frees nothing here, unlike Minecraft's GpuTexture, whose close releases the GPU texture.
     */
    public void close() {
    }
}
