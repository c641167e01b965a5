// Stand-in for Minecraft's NativeImage.
package com.mojang.blaze3d.platform;

/**
 * Holds only a size, unlike Minecraft's NativeImage, which owns pixel memory.
 */
public final class NativeImage {
    private final int width;
    private final int height;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
