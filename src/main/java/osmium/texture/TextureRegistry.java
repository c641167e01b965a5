/*
 * Maps each tracked texture to its estimated size, last-use tick, residency state and eviction
 * flag, and sums those sizes for all resident textures or for HOT textures only.
 */
package osmium.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.ReloadableTexture;

public final class TextureRegistry {
    /**
     * Insertion order sets the order in which the tick visits textures, and so which COLD textures
     * are evicted first.
     */
    public final Map<AbstractTexture, TrackedTexture> textures = new LinkedHashMap<>();

    public void track(ReloadableTexture texture, long estimatedBytes, long tick) {
        TrackedTexture tracked = new TrackedTexture();
        tracked.texture = texture;
        tracked.estimatedBytes = estimatedBytes;
        tracked.lastUsedTick = tick;
        // Re-tracking replaces the entry with a new one that is HOT and not evicted, while the key
        // keeps its original position.
        textures.put(texture, tracked);
    }

    public int count() {
        return textures.size();
    }

    public long countByState(ResidencyState state) {
        return textures.values().stream().filter(texture -> texture.state == state).count();
    }

    public long getEstimatedHotBytes() {
        return textures.values().stream().filter(texture -> texture.state == ResidencyState.HOT && !texture.evicted)
                .mapToLong(texture -> texture.estimatedBytes).sum();
    }

    /**
     * Counts every texture that is not evicted, whatever its state, so WARM and COLD textures
     * still count toward the budget.
     */
    public long getEstimatedResidentBytes() {
        return textures.values().stream().filter(texture -> !texture.evicted)
                .mapToLong(texture -> texture.estimatedBytes).sum();
    }

    public static final class TrackedTexture {
        public ReloadableTexture texture;
        public long estimatedBytes;
        public long lastUsedTick;
        public ResidencyState state = ResidencyState.HOT;
        public boolean evicted;
    }
}
