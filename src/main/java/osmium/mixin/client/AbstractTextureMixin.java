/*
 * Runs at the start of every getTextureView call and reports the texture to the runtime as used.
 * That refreshes the texture's idle age and can start restoring an evicted texture, and the call
 * itself goes on unchanged.
 */
package osmium.mixin.client;

import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.renderer.texture.AbstractTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import osmium.runtime.OsmiumRuntime;

@Mixin(AbstractTexture.class)
public abstract class AbstractTextureMixin {
    @Inject(method = "getTextureView", at = @At("HEAD"))
    private void osmium$markUsed(CallbackInfoReturnable<GpuTextureView> cir) {
        OsmiumRuntime.getInstance().onTextureUsed((AbstractTexture) (Object) this);
    }
}
