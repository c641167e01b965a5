// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.texture.TextureManager;

public final class Minecraft {
    /**
     * Created when the class loads, whereas Minecraft sets its instance during startup.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
