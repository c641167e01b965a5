/*
 * Idle-age levels of a tracked texture; only COLD textures are evicted.
 */
package osmium.texture;

public enum ResidencyState {
    HOT,
    WARM,
    COLD
}
