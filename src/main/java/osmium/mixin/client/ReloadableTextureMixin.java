/*
 * Hooks ReloadableTexture.apply to report each reloaded texture and its contents to
 * TextureInspectionUtil. The hook runs right after the texture's doLoad call returns, so the image
 * has already been loaded when tracking starts.
 */
package osmium.mixin.client;

import net.minecraft.client.renderer.texture.ReloadableTexture;
import net.minecraft.client.renderer.texture.TextureContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import osmium.texture.TextureInspectionUtil;

@Mixin(ReloadableTexture.class)
public abstract class ReloadableTextureMixin {
    @Inject(
            method = "apply",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/texture/ReloadableTexture;doLoad(Lcom/mojang/blaze3d/platform/NativeImage;)V",
                    shift = At.Shift.AFTER
            )
    )
    private void osmium$trackReload(TextureContents contents, CallbackInfo ci) {
        // The cast through Object is needed because the compiler sees this as the mixin class, not
        // ReloadableTexture, while at runtime the method is merged into the target.
        TextureInspectionUtil.trackReloadedTexture((ReloadableTexture) (Object) this, contents);
    }
}
