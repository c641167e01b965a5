/*
 * Client entry point that initializes the runtime singleton, registers the resource reload
 * listener and the debug overlay, then calls the runtime once at the end of every client tick.
 */
package osmium;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import osmium.debug.OsmiumDebugOverlay;
import osmium.resource.OsmiumResourceReloadListener;
import osmium.runtime.OsmiumRuntime;

public final class OsmiumClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Osmium.LOGGER.info("Osmium client initialization has started.");

        OsmiumRuntime runtime = OsmiumRuntime.getInstance();
        runtime.init();

        OsmiumResourceReloadListener.register();
        OsmiumDebugOverlay.register();

        // The client argument is unused; the lambda keeps the runtime fetched above and calls it
        // on each tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            runtime.onClientTick();
        });
    }
}
