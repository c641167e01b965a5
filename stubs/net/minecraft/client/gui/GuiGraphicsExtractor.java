// Stand-in for Minecraft's GuiGraphicsExtractor: text prints its line.
package net.minecraft.client.gui;

public final class GuiGraphicsExtractor {
    public int guiWidth() {
        return 427;
    }

    public void fill(int left, int top, int right, int bottom, int color) {
    }

    public void text(Font font, String text, int x, int y, int color) {
        System.out.println(text);
    }
}
