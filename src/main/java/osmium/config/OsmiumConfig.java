/*
 * Loads, repairs and saves the client settings as pretty-printed JSON in osmium.json under the
 * Fabric config directory, and keeps the last loaded copy as a static instance for get(). load()
 * starts from the field defaults, overwrites each key it can read, and clamps the numbers into
 * range. read, readInt and readBoolean collect problems into one reason list, and validate and
 * clamp add to it. For an existing file, a non-empty list is the only trigger for writing the
 * repaired settings back and logging why. get() throws until load() has run.
 */
package osmium.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

import osmium.Osmium;

public final class OsmiumConfig {
    /**
     * Gson writes only instance fields and skips statics by default, so the file holds exactly the
     * seven settings; unknown keys in an existing file are dropped whenever it is rewritten.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once at class initialization, so the Fabric loader must already be available when
     * this class is first touched.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("osmium.json");

    /**
     * Null until load() runs, and assigned before any save, so it is already set even if the
     * repair write throws.
     */
    private static OsmiumConfig instance;

    /**
     * The defaults all fall inside the validate ranges (1024 in 128..8192, 4 in 1..32, 200 in
     * 20..2400, 600 in 200..12000), so a newly created file needs no validation.
     */
    public int vramBudgetMB = 1024;
    public boolean aggressiveMode = false;
    public int maxUploadsPerTick = 4;
    public int warmTimeoutTicks = 200;
    public int coldTimeoutTicks = 600;
    public boolean debugOverlay = false;
    public boolean shaderCompatibilityMode = true;

    public static OsmiumConfig load() {
        OsmiumConfig config = new OsmiumConfig();
        List<String> repairReasons = new ArrayList<>();

        createConfigDirectory();

        // A missing file is written with defaults and returned without validation; if that save
        // fails, its IllegalStateException escapes load().
        if (Files.notExists(CONFIG_PATH)) {
            instance = config;
            config.save();
            Osmium.LOGGER.info("Created Osmium config at {}", CONFIG_PATH);
            Osmium.LOGGER.info("Loaded Osmium config from {}", CONFIG_PATH);
            return config;
        }

        // A read or parse failure leaves every field at its default and records one reason, so the
        // file is rewritten below.
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);

            if (element.isJsonObject()) {
                read(element.getAsJsonObject(), config, repairReasons);
            } else {
                repairReasons.add("root must be a JSON object");
            }
        } catch (IOException | JsonParseException exception) {
            Osmium.LOGGER.warn("Failed to read Osmium config at {}, rewriting with defaults.", CONFIG_PATH, exception);
            repairReasons.add("file could not be parsed");
        }

        // Runs even after a parse failure; it then adds nothing, because the defaults are already
        // in range.
        validate(config, repairReasons);
        instance = config;

        if (!repairReasons.isEmpty()) {
            config.save();
            Osmium.LOGGER.warn("Repaired Osmium config at {}: {}", CONFIG_PATH, String.join("; ", repairReasons));
        }

        Osmium.LOGGER.info("Loaded Osmium config from {}", CONFIG_PATH);

        return config;
    }

    public static OsmiumConfig get() {
        if (instance == null) {
            throw new IllegalStateException("Osmium config has not been loaded yet.");
        }

        return instance;
    }

    public void save() {
        createConfigDirectory();

        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
            GSON.toJson(this, writer);
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to save Osmium config to " + CONFIG_PATH, exception);
        }
    }

    private static void createConfigDirectory() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to create config directory for Osmium.", exception);
        }
    }

    private static void read(JsonObject root, OsmiumConfig config, List<String> repairReasons) {
        readInt(root, "vramBudgetMB", value -> config.vramBudgetMB = value, repairReasons);
        readBoolean(root, "aggressiveMode", value -> config.aggressiveMode = value, repairReasons);
        readInt(root, "maxUploadsPerTick", value -> config.maxUploadsPerTick = value, repairReasons);
        readInt(root, "warmTimeoutTicks", value -> config.warmTimeoutTicks = value, repairReasons);
        readInt(root, "coldTimeoutTicks", value -> config.coldTimeoutTicks = value, repairReasons);
        readBoolean(root, "debugOverlay", value -> config.debugOverlay = value, repairReasons);
        readBoolean(root,
                "shaderCompatibilityMode",
                value -> config.shaderCompatibilityMode = value,
                repairReasons
        );
    }

    /**
     * A missing key or JSON null keeps the default and is reported as missing. A value that
     * getAsInt rejects, such as an object or a non-numeric string, also keeps the default but is
     * reported as invalid.
     */
    private static void readInt(JsonObject root, String key, Consumer<Integer> setter, List<String> repairReasons) {
        JsonElement element = root.get(key);

        if (element == null || element.isJsonNull()) {
            repairReasons.add("missing " + key);
            return;
        }

        try {
            setter.accept(element.getAsInt());
        } catch (RuntimeException exception) {
            repairReasons.add("invalid " + key);
        }
    }

    /**
     * Same missing and invalid handling as readInt, using getAsBoolean.
     */
    private static void readBoolean(JsonObject root, String key, Consumer<Boolean> setter, List<String> repairReasons) {
        JsonElement element = root.get(key);

        if (element == null || element.isJsonNull()) {
            repairReasons.add("missing " + key);
            return;
        }

        try {
            setter.accept(element.getAsBoolean());
        } catch (RuntimeException exception) {
            repairReasons.add("invalid " + key);
        }
    }

    /**
     * Booleans are not checked. Warm is clamped first because its result becomes cold's lower
     * bound, which keeps cold at least as large as warm. For example, warm 3000 and cold 1000 both
     * become 2400 and add two reasons.
     */
    private static void validate(OsmiumConfig config, List<String> repairReasons) {
        config.vramBudgetMB = clamp(config.vramBudgetMB, 128, 8192, "vramBudgetMB", repairReasons);
        config.maxUploadsPerTick = clamp(config.maxUploadsPerTick, 1, 32, "maxUploadsPerTick", repairReasons);
        config.warmTimeoutTicks = clamp(config.warmTimeoutTicks, 20, 2400, "warmTimeoutTicks", repairReasons);
        config.coldTimeoutTicks = clamp(
                config.coldTimeoutTicks,
                config.warmTimeoutTicks,
                12000,
                "coldTimeoutTicks",
                repairReasons
        );
    }

    /**
     * Bounds are inclusive. An input of 64 for vramBudgetMB returns 128 and adds "clamped
     * vramBudgetMB to 128"; an in-range value comes back unchanged and adds no reason.
     */
    private static int clamp(int value, int minimum, int maximum, String key, List<String> repairReasons) {
        int clamped = Math.max(minimum, Math.min(maximum, value));

        if (clamped != value) {
            repairReasons.add("clamped " + key + " to " + clamped);
        }

        return clamped;
    }
}
