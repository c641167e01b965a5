// Stand-in for Minecraft's ReloadableTexture, with ReloadableTextureMixin applied by hand.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import osmium.texture.TextureInspectionUtil;

public class ReloadableTexture extends AbstractTexture {
    private final Identifier resourceId;

    public ReloadableTexture(Identifier resourceId) {
        this.resourceId = resourceId;
    }

    public Identifier resourceId() {
        return resourceId;
    }

    public TextureContents loadContents(ResourceManager resourceManager) {
        return new TextureContents(resourceManager.images.get(resourceId));
    }

    public void apply(TextureContents contents) {
        doLoad(contents.image());
        TextureInspectionUtil.trackReloadedTexture(this, contents);
    }

    protected void doLoad(NativeImage image) {
        // Ignores the image and makes empty objects, whereas Minecraft sizes the GPU texture to
        // the image and uploads its pixels.
        texture = new GpuTexture();
        textureView = new GpuTextureView();
    }
}
