package osmium.mixin.client;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.renderer.texture.AbstractTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractTexture.class)
public interface AbstractTextureAccessor {
    @Accessor("texture")
    GpuTexture osmium$getGlTexture();

    @Accessor("texture")
    void osmium$setGlTexture(GpuTexture glTexture);

    @Accessor("textureView")
    GpuTextureView osmium$getGlTextureView();

    @Accessor("textureView")
    void osmium$setGlTextureView(GpuTextureView glTextureView);
}
