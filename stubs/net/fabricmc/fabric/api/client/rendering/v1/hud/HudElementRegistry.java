// Stand-in for Fabric API's HudElementRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    public static final List<BiConsumer<GuiGraphicsExtractor, Float>> ELEMENTS = new ArrayList<>();

    public static void attachElementBefore(Identifier before, Identifier id, BiConsumer<GuiGraphicsExtractor, Float> element) {
        // Ignores both identifiers; Fabric places the element before the named one.
        ELEMENTS.add(element);
    }
}
