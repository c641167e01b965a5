// Stand-in for Minecraft's TextureManager, with TextureManagerAccessor applied by hand.
package net.minecraft.client.renderer.texture;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

import osmium.mixin.client.TextureManagerAccessor;

public class TextureManager implements TextureManagerAccessor {
    private final Map<Identifier, AbstractTexture> byPath = new LinkedHashMap<>();
    private final Set<TickableTexture> tickableTextures = new HashSet<>();

    public void register(Identifier id, AbstractTexture texture) {
        // Replaces the old texture without a word; Minecraft's register also closes the texture it
        // replaces.
        byPath.put(id, texture);
    }

    public Map<Identifier, AbstractTexture> osmium$getTextures() {
        return byPath;
    }

    public Set<TickableTexture> osmium$getTickListeners() {
        return tickableTextures;
    }
}
