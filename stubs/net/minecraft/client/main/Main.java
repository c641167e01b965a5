// Stand-in for Minecraft's main: starts Osmium, then plays the game from commands on standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Scanner;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.texture.ReloadableTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import osmium.OsmiumClient;

public final class Main {
    private static final ResourceManager RESOURCES = new ResourceManager();

    public static void main(String[] args) {
        new OsmiumClient().onInitializeClient();
        new Scanner(System.in).useDelimiter("\n").forEachRemaining(Main::run);
    }

    public static void run(String line) {
        String[] words = line.split(" ");
        TextureManager textures = Minecraft.getInstance().getTextureManager();

        try {
            switch (words[0]) {
                case "texture" -> {
                    Identifier id = Identifier.parse(words[1]);
                    RESOURCES.images.put(id, new NativeImage(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                    textures.register(id, new ReloadableTexture(id));
                }
                case "reload" -> {
                    // Reloads in one step: every texture is loaded and applied, and then every
                    // listener runs. Minecraft's reload runs in stages across background and main
                    // threads.
                    textures.osmium$getTextures().values().forEach(texture -> {
                        ReloadableTexture reloadable = (ReloadableTexture) texture;
                        reloadable.apply(reloadable.loadContents(RESOURCES));
                    });
                    ResourceLoader.CLIENT.listeners.forEach(listener -> listener.onResourceManagerReload(RESOURCES));
                }
                case "tick" -> {
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.accept(Minecraft.getInstance()));
                    }
                }
                case "use" -> System.out.println(words[1] + " on the GPU: "
                        + (textures.osmium$getTextures().get(Identifier.parse(words[1])).getTextureView() != null));
                case "hud" -> HudElementRegistry.ELEMENTS.forEach(element -> element.accept(new GuiGraphicsExtractor(), 1F));
                default -> System.out.println("Unknown command: " + line);
            }
        } catch (RuntimeException exception) {
            System.out.println("Cannot run: " + line);
        }
    }
}
