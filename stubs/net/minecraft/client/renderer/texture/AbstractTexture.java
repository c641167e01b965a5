// Stand-in for Minecraft's AbstractTexture, with AbstractTextureAccessor and AbstractTextureMixin applied by hand.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import osmium.mixin.client.AbstractTextureAccessor;
import osmium.runtime.OsmiumRuntime;

public abstract class AbstractTexture implements AbstractTextureAccessor {
    protected GpuTexture texture;
    protected GpuTextureView textureView;

    public GpuTextureView getTextureView() {
        OsmiumRuntime.getInstance().onTextureUsed(this);
        return textureView;
    }

    public GpuTexture osmium$getTexture() {
        return texture;
    }

    public void osmium$setTexture(GpuTexture texture) {
        this.texture = texture;
    }

    public GpuTextureView osmium$getTextureView() {
        return textureView;
    }

    public void osmium$setTextureView(GpuTextureView textureView) {
        this.textureView = textureView;
    }
}
