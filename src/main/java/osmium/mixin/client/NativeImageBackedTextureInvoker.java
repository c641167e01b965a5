/*
 * Exposes DynamicTexture's createTexture method, which takes a label supplier, so other code can
 * call it through a cast.
 */
package osmium.mixin.client;

import java.util.function.Supplier;

import net.minecraft.client.renderer.texture.DynamicTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(DynamicTexture.class)
public interface NativeImageBackedTextureInvoker {
    @Invoker("createTexture")
    void osmium$invokeCreateTexture(Supplier<String> labelSupplier);
}
