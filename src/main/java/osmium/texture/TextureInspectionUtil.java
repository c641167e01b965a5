/*
 * Records each texture in the registry after it is applied, sized from its image.
 */
package osmium.texture;

import net.minecraft.client.renderer.texture.ReloadableTexture;
import net.minecraft.client.renderer.texture.TextureContents;

import osmium.runtime.OsmiumRuntime;

public final class TextureInspectionUtil {
    private TextureInspectionUtil() {
    }

    public static void trackReloadedTexture(ReloadableTexture texture, TextureContents contents) {
        OsmiumRuntime runtime = OsmiumRuntime.getInstance();

        if (runtime.getTextureRegistry() != null) {
            // Counts four bytes per pixel, so a 2 by 16 image counts as 128. Nothing is recorded
            // before init has created the registry.
            runtime.getTextureRegistry().track(texture, 4L * contents.image().getWidth() * contents.image().getHeight(), runtime.getCurrentTick());
        }
    }
}
