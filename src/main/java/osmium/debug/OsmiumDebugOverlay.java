/*
 * Draws a right-aligned HUD panel of Osmium texture residency and loading counts while the
 * config's debugOverlay flag is on. register() attaches one HUD element. Each frame, its render
 * callback fetches the runtime singleton and returns early if the config, the client font or the
 * texture registry is unavailable. Otherwise it builds the text lines and draws them over a single
 * background box.
 */
package osmium.debug;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import osmium.Osmium;
import osmium.config.OsmiumConfig;
import osmium.runtime.OsmiumRuntime;
import osmium.scheduler.TextureLoadExecutor;
import osmium.texture.ResidencyState;
import osmium.texture.TextureMemoryEstimator;
import osmium.texture.TextureRegistry;

public final class OsmiumDebugOverlay {
    private static final Identifier OVERLAY_ID = Identifier.fromNamespaceAndPath(
            Osmium.MOD_ID,
            "debug_overlay"
    );

    private static final int MARGIN = 4;
    private static final int BACKGROUND_COLOR = 0x90000000;
    private static final int TITLE_COLOR = 0xFF8EB2C9;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Guards register() so that repeated calls attach the element only once.
     */
    private static boolean registered;

    private OsmiumDebugOverlay() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        // The element is inserted ahead of the vanilla chat element in HUD order.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                OVERLAY_ID,
                (context, tickCounter) -> render(context)
        );

        registered = true;
    }

    private static void render(GuiGraphicsExtractor context) {
        OsmiumRuntime runtime = OsmiumRuntime.getInstance();
        OsmiumConfig config = runtime.getConfig();

        // Checked every frame, so changing debugOverlay on the current config takes effect without
        // registering again.
        if (config == null || !config.debugOverlay) {
            return;
        }

        Minecraft client = Minecraft.getInstance();

        if (client == null || client.font == null) {
            return;
        }

        TextureRegistry textureRegistry = runtime.getTextureRegistry();
        if (textureRegistry == null) {
            return;
        }

        String[] lines = buildLines(runtime, textureRegistry);
        renderLines(context, client.font, lines);
    }

    /**
     * Line order is the layout: index 0 is the title drawn in TITLE_COLOR. getConfig() is non-null
     * here because render already checked it.
     */
    private static String[] buildLines(OsmiumRuntime runtime, TextureRegistry textureRegistry) {
        return new String[]{
                "Osmium",
                "Tick: " + runtime.getCurrentTick(),
                "Tracked: " + textureRegistry.count(),
                "HOT: " + textureRegistry.countByState(ResidencyState.HOT),
                "WARM: " + textureRegistry.countByState(ResidencyState.WARM),
                "COLD: " + textureRegistry.countByState(ResidencyState.COLD),
                "HOT VRAM: " + TextureMemoryEstimator.formatMegabytes(textureRegistry.getEstimatedHotBytes()),
                "Upload Queue: " + runtime.getTextureUploadQueue().size(),
                "Async Loads: " + TextureLoadExecutor.getInstance().getPendingLoadCount(),
                "Budget: " + runtime.getConfig().vramBudgetMB + " MB"
        };
    }

    private static void renderLines(GuiGraphicsExtractor context, Font font, String[] lines) {
        // Each line gets two pixels of spacing, and the panel width follows the widest line.
        int lineHeight = font.lineHeight + 2;
        int maxWidth = 0;

        for (String line : lines) {
            maxWidth = Math.max(maxWidth, font.width(line));
        }

        // Example: a guiWidth of 320, a widest line of 100 and a font lineHeight of 9 give x =
        // 212. Ten 11-pixel lines then fill a box from (210, 2) to (314, 114), which leaves 6
        // pixels to the right screen edge.
        int x = context.guiWidth() - maxWidth - MARGIN * 2;
        int y = MARGIN;

        int backgroundLeft = x - 2;
        int backgroundTop = y - 2;
        int backgroundRight = x + maxWidth + 2;
        int backgroundBottom = y + lines.length * lineHeight;

        context.fill(
                backgroundLeft,
                backgroundTop,
                backgroundRight,
                backgroundBottom,
                BACKGROUND_COLOR
        );

        for (int i = 0; i < lines.length; i++) {
            int color = i == 0 ? TITLE_COLOR : TEXT_COLOR;
            context.text(font, lines[i], x, y + i * lineHeight, color);
        }
    }
}
