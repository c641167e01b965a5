/*
 * Registers a client resource reload listener that gives the runtime the new resource manager,
 * which is used to reload evicted textures. It then drops registry entries for textures the
 * texture manager no longer holds.
 */
package osmium.resource;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import osmium.Osmium;
import osmium.mixin.client.TextureManagerAccessor;
import osmium.runtime.OsmiumRuntime;

public final class OsmiumResourceReloadListener {
    private OsmiumResourceReloadListener() {
    }

    public static void register() {
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                Identifier.fromNamespaceAndPath(Osmium.MOD_ID, "textures"),
                (ResourceManagerReloadListener) resourceManager -> {
                    OsmiumRuntime.getInstance().setResourceManager(resourceManager);
                    // retainAll on the key set removes the map entries themselves, so a texture
                    // that was replaced or released stops being aged, counted and evicted.
                    OsmiumRuntime.getInstance().getTextureRegistry().textures.keySet().retainAll(
                            ((TextureManagerAccessor) Minecraft.getInstance().getTextureManager()).osmium$getTextures().values()
                    );
                }
        );
    }
}
