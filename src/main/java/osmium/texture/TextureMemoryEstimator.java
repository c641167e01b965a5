/*
 * Formats a byte count in binary megabytes with one decimal, so 67108864 gives "64.0 MB".
 * Locale.ROOT keeps the decimal point a dot.
 */
package osmium.texture;

import java.util.Locale;

public final class TextureMemoryEstimator {
    private TextureMemoryEstimator() {
    }

    public static String formatMegabytes(long bytes) {
        return String.format(Locale.ROOT, "%.1f MB", bytes / 1048576.0);
    }
}
