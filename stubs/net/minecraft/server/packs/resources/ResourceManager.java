// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public final class ResourceManager {
    /**
     * A plain image map; Minecraft's ResourceManager is an interface.
     */
    public final Map<Identifier, NativeImage> images = new ConcurrentHashMap<>();
}
