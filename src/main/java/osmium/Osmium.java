/*
 * Holds the mod id and a shared SLF4J logger named by it; the class is never instantiated.
 */
package osmium;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Osmium {
    public static final String MOD_ID = "osmium";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private Osmium() {
    }
}
