// Stand-in for Fabric API's ResourceLoader.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class ResourceLoader {
    public static final ResourceLoader CLIENT = new ResourceLoader();

    public final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    public static ResourceLoader get(PackType type) {
        // Ignores the type: all pack types share one loader here, unlike Fabric.
        return CLIENT;
    }

    public void registerReloadListener(Identifier id, ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }
}
