/*
 * Drives the mod through the stub game's command runner and checks config repair, registry
 * tracking, aging, HUD text, budget-driven eviction and restoration. Each test starts with no
 * config file, an empty texture manager and a fresh config and registry. The runtime's tick
 * counter is not reset, so it keeps counting across tests.
 */
package osmium;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import osmium.config.OsmiumConfig;
import osmium.runtime.OsmiumRuntime;
import osmium.scheduler.TextureLoadExecutor;
import osmium.texture.ResidencyState;
import osmium.texture.TextureRegistry;

class OsmiumClientTest {
    private static final Path CONFIG = Path.of("run/config/osmium.json");
    private static final OsmiumRuntime RUNTIME = OsmiumRuntime.getInstance();
    private OsmiumConfig config;
    private TextureRegistry registry;

    static {
        // Initializes the client once, when the class loads, and not once per test.
        new OsmiumClient().onInitializeClient();
    }

    @BeforeEach
    void reset() throws Exception {
        Files.deleteIfExists(CONFIG);
        Minecraft.getInstance().getTextureManager().osmium$getTextures().clear();
        RUNTIME.init();
        config = RUNTIME.getConfig();
        config.shaderCompatibilityMode = false;
        registry = RUNTIME.getTextureRegistry();
    }

    /**
     * Returns everything the commands print, because standard output is redirected only while they
     * run.
     */
    private static String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        for (String command : commands) {
            Main.run(command);
        }
        System.setOut(out);
        return buffer.toString();
    }

    private long residentMegabytesWhenCold(int budgetMB, boolean aggressive) {
        config.vramBudgetMB = budgetMB;
        config.aggressiveMode = aggressive;
        // Loads two 4096 by 4096 textures of 64 MB each and one 1024 by 1024 texture of 4 MB, 132
        // MB in all, then runs 600 ticks to make them COLD.
        run("texture a:a 4096 4096", "texture a:b 4096 4096", "texture a:c 1024 1024", "reload", "tick 600");
        // Shifting right by 20 turns bytes into whole megabytes, rounded down.
        return registry.getEstimatedResidentBytes() >> 20;
    }

    @Test
    void settingsFileIsCreatedAndRepaired() throws Exception {
        assertEquals(true, Files.readString(CONFIG).contains("1024"));
        Files.writeString(CONFIG, "{\"maxUploadsPerTick\": [], \"warmTimeoutTicks\": 99, \"coldTimeoutTicks\": 5}");
        OsmiumConfig.load();
        // The test expects the array to be replaced by 4, and coldTimeoutTicks, which is below
        // warmTimeoutTicks, to be raised to 99.
        assertEquals(true, Files.readString(CONFIG).contains("false,\n  \"maxUploadsPerTick\": 4,\n  \"warmTimeoutTicks\": 99,\n  \"coldTimeoutTicks\": 99"));
    }

    @Test
    void tracksReloadedTexturesTheManagerStillHolds() {
        run("texture a:a 1 1", "reload", "texture a:a 2 16", "reload");
        // The second reload replaces the 1 by 1 entry, leaving 2 * 16 * 4 = 128 bytes.
        assertEquals(128, registry.getEstimatedHotBytes());
    }

    @Test
    void agesTexturesByIdleTicks() {
        // The test expects 200 idle ticks to give WARM and 600 to give COLD. After a use, one tick
        // leaves the texture HOT.
        run("texture a:a 1 1", "reload", "tick 200");
        assertEquals(1, registry.countByState(ResidencyState.WARM));
        run("tick 400");
        assertEquals(1, registry.countByState(ResidencyState.COLD));
        run("use a:a", "tick 1");
        assertEquals(1, registry.countByState(ResidencyState.HOT));
    }

    @Test
    void hudShowsFiguresOnlyWithDebugOverlay() {
        assertEquals("", run("texture a:a 4096 4096", "reload", "hud"));
        config.debugOverlay = true;
        // 4 * 4096 * 4096 = 67108864 bytes.
        assertEquals(true, run("hud").contains("HOT VRAM: 64.0 MB"));
    }

    @Test
    void evictsColdTexturesOverBudgetUnlessShaderCompatible() {
        // A 128 MB budget leaves 4 MB over, so only a:a, first in order, is evicted and 68 MB
        // remain. A 256 MB budget leaves nothing over. Aggressive mode evicts all three, and
        // shader compatibility mode evicts none.
        assertEquals(68, residentMegabytesWhenCold(128, false));
        assertEquals(132, residentMegabytesWhenCold(256, false));
        assertEquals(0, residentMegabytesWhenCold(256, true));
        config.shaderCompatibilityMode = true;
        assertEquals(132, residentMegabytesWhenCold(128, true));
    }

    @Test
    void restoresEvictedTexturesThroughLoaderAndUploadQueue() {
        config.maxUploadsPerTick = 1;
        residentMegabytesWhenCold(256, true);
        // Each use starts a background load, but the views stay null until an upload runs.
        assertEquals("a:a on the GPU: false\na:c on the GPU: false\n", run("use a:a", "use a:c"));
        // A load's upload is queued before its count drops, so a count of zero means both uploads
        // are waiting.
        while (TextureLoadExecutor.getInstance().getPendingLoadCount() > 0) {
            Thread.onSpinWait();
        }
        // With maxUploadsPerTick at 1, only one of the two uploads runs on this tick.
        assertEquals("a:a on the GPU: true\na:c on the GPU: false\n", run("tick 1", "use a:a", "use a:c"));
        assertEquals("a:c on the GPU: true\n", run("tick 1", "use a:c"));
    }
}
