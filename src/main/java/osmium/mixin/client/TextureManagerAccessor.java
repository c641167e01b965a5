/*
 * Exposes TextureManager's byPath map and tickableTextures set. The getters return the manager's
 * own collections, so anything changed through them changes the manager itself.
 */
package osmium.mixin.client;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TickableTexture;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TextureManager.class)
public interface TextureManagerAccessor {
    @Accessor("byPath")
    Map<Identifier, AbstractTexture> osmium$getTextures();

    @Accessor("tickableTextures")
    Set<TickableTexture> osmium$getTickListeners();
}
