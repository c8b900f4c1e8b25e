package dev.talvovik.voxyfog;

import java.lang.reflect.Field;

/**
 * Reads, without linking against Voxy, whether Voxy is actively rendering LoD terrain and how far.
 *
 * <p>Everything here goes through reflection on Voxy's {@code VoxyConfig}. Voxy is treated as
 * not rendering if it is disabled, its rendering is disabled, or its environmental fog is disabled.
 */
public final class VoxyCompat {
    /**
     * The class is named as a string and loaded reflectively, so this mod has no compile-time
     * dependency on Voxy.
     */
    private static final String CONFIG_CLASS_NAME = "me.cortex.voxy.client.config.VoxyConfig";

    /** Sentinel: Voxy details are unavailable or not currently the active terrain renderer. */
    public static final float INACTIVE_DISTANCE = -1.0f;

    /**
     * The lookup runs at most once; later calls reuse the cached result, including a failed one.
     */
    private static boolean lookedUp;
    private static boolean available;

    private static Field configField;
    private static Field enabledField;
    private static Field renderingField;
    private static Field environmentalFogField;
    private static Field sectionRenderDistanceField;

    private VoxyCompat() {
    }

    /** @return Voxy's active LoD render distance in blocks, or {@link #INACTIVE_DISTANCE}. */
    public static float getActiveRenderDistanceBlocks() {
        if (!ensureLookup()) {
            return INACTIVE_DISTANCE;
        }
        try {
            // CONFIG is read as a static field, hence the null receiver.
            Object config = configField.get(null);
            if (config == null) {
                return INACTIVE_DISTANCE;
            }
            // If Voxy isn't really drawing LoD terrain, voxyfog should not touch fog.
            if (!enabledField.getBoolean(config)
                    || !renderingField.getBoolean(config)
                    || !environmentalFogField.getBoolean(config)) {
                return INACTIVE_DISTANCE;
            }
            // Voxy's rendered terrain distance is (user section render distance x 16 x 32 blocks).
            // Example: sectionRenderDistance 2 gives 2 × 512 = 1024 blocks. getFloat also
            // accepts an int field by widening.
            return sectionRenderDistanceField.getFloat(config) * (16.0f * 32.0f);
        } catch (ReflectiveOperationException exception) {
            // Any mismatch means we cannot tell; disable Voxy-aware behavior for this session.
            available = false;
            // lookedUp stays true, so every later call returns INACTIVE_DISTANCE without
            // reflecting again.
            return INACTIVE_DISTANCE;
        }
    }

    private static boolean ensureLookup() {
        if (lookedUp) {
            return available;
        }
        lookedUp = true;
        try {
            // getField sees only public fields. A missing class or any missing field name leaves
            // available false.
            Class<?> configClass = Class.forName(CONFIG_CLASS_NAME);
            configField = configClass.getField("CONFIG");
            enabledField = configClass.getField("enabled");
            renderingField = configClass.getField("enableRendering");
            environmentalFogField = configClass.getField("useEnvironmentalFog");
            sectionRenderDistanceField = configClass.getField("sectionRenderDistance");
            available = true;
        } catch (ReflectiveOperationException exception) {
            available = false;
        }
        return available;
    }
}
