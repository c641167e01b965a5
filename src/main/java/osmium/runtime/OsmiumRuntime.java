/*
 * Holds the single process-wide runtime: config, texture registry, current resource manager and a
 * tick counter. Each client tick runs a bounded number of queued uploads, ages every tracked
 * texture by its idle ticks, and closes the GPU objects of COLD textures. It does that while the
 * resident estimate is over budget, or in every case in aggressive mode. A reported use refreshes
 * the age and, for an evicted COLD texture, loads its contents in the background and queues the
 * upload for a later tick. init must run before onClientTick, which reads config and registry
 * unchecked.
 */
package osmium.runtime;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.server.packs.resources.ResourceManager;

import osmium.config.OsmiumConfig;
import osmium.mixin.client.AbstractTextureAccessor;
import osmium.scheduler.TextureLoadExecutor;
import osmium.texture.ResidencyState;
import osmium.texture.TextureRegistry;
import osmium.texture.TextureRegistry.TrackedTexture;

public final class OsmiumRuntime {
    private static final OsmiumRuntime INSTANCE = new OsmiumRuntime();

    /**
     * Loader threads add to this queue and the tick drains it, which is why a concurrent queue is
     * used.
     */
    private final Queue<Runnable> textureUploadQueue = new ConcurrentLinkedQueue<>();
    private OsmiumConfig config;
    private TextureRegistry textureRegistry;
    private ResourceManager resourceManager;
    private long currentTick;

    private OsmiumRuntime() {
    }

    public static OsmiumRuntime getInstance() {
        return INSTANCE;
    }

    public void init() {
        config = OsmiumConfig.load();
        textureRegistry = new TextureRegistry();
    }

    public void onClientTick() {
        currentTick++;
        Runnable upload;

        // Uploads beyond maxUploadsPerTick wait for later ticks, and a limit of zero or less runs
        // none.
        for (int uploads = 0; uploads < config.maxUploadsPerTick && (upload = textureUploadQueue.poll()) != null; uploads++) {
            upload.run();
        }

        // Taken before this tick's evictions, so 132 MB resident on a 128 MB budget gives 4 MB
        // over. Each eviction subtracts its size, so non-aggressive eviction stops once the value
        // is no longer positive.
        long excessBytes = textureRegistry.getEstimatedResidentBytes() - config.vramBudgetMB * 1048576L;

        for (TrackedTexture texture : textureRegistry.textures.values()) {
            long idleTicks = currentTick - texture.lastUsedTick;
            texture.state = idleTicks >= config.coldTimeoutTicks ? ResidencyState.COLD
                    : idleTicks >= config.warmTimeoutTicks ? ResidencyState.WARM : ResidencyState.HOT;

            if (texture.state == ResidencyState.COLD && !texture.evicted && !config.shaderCompatibilityMode
                    && (config.aggressiveMode || excessBytes > 0)) {
                AbstractTextureAccessor accessor = (AbstractTextureAccessor) texture.texture;
                // Nulling both fields makes getTextureView return null until apply creates new
                // objects.
                accessor.osmium$getTextureView().close();
                accessor.osmium$getTexture().close();
                accessor.osmium$setTextureView(null);
                accessor.osmium$setTexture(null);
                texture.evicted = true;
                excessBytes -= texture.estimatedBytes;
            }
        }
    }

    public void onTextureUsed(AbstractTexture texture) {
        TrackedTexture tracked = textureRegistry == null ? null : textureRegistry.textures.get(texture);

        if (tracked == null) {
            return;
        }

        // The COLD test stops a second use from starting another load while one is pending,
        // because this method then marks the texture HOT.
        if (tracked.evicted && tracked.state == ResidencyState.COLD) {
            TextureLoadExecutor.getInstance().load(() -> {
                TextureContents contents = tracked.texture.loadContents(resourceManager);
                // The upload runs later on the tick. apply re-tracks the texture under a new
                // entry, which clears evicted.
                textureUploadQueue.add(() -> tracked.texture.apply(contents));
            });
        }

        tracked.lastUsedTick = currentTick;
        tracked.state = ResidencyState.HOT;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public OsmiumConfig getConfig() {
        return config;
    }

    public TextureRegistry getTextureRegistry() {
        return textureRegistry;
    }

    public Queue<Runnable> getTextureUploadQueue() {
        return textureUploadQueue;
    }

    public long getCurrentTick() {
        return currentTick;
    }
}
