/*
 * Gives read and write access to AbstractTexture's texture and textureView fields through this
 * accessor interface.
 */
package osmium.mixin.client;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.renderer.texture.AbstractTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractTexture.class)
public interface AbstractTextureAccessor {
    @Accessor("texture")
    GpuTexture osmium$getTexture();

    /**
     * Each setter replaces only its own field; texture and textureView are not updated together.
     */
    @Accessor("texture")
    void osmium$setTexture(GpuTexture texture);

    @Accessor("textureView")
    GpuTextureView osmium$getTextureView();

    @Accessor("textureView")
    void osmium$setTextureView(GpuTextureView textureView);
}
