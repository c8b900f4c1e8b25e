package dev.talvovik.voxyfog;

public final class VoxyFogTuning {
    /** Voxy must reach at least this far past the vanilla render distance before fog is overridden. */
    private static final float MIN_OVERRIDE_DISTANCE = 48.0f;
    /** Minimum width of the fog band between start and end. */
    private static final float MIN_FOG_BAND = 64.0f;
    private static final float END_RATIO = 0.98f;
    private static final float VANILLA_OFFSET = 16.0f;

    private VoxyFogTuning() {
    }

    /**
     * Returns null when no override applies. Example: vanilla 256, Voxy 1024 gives start 272 and
     * end max(1003.52, 336) = 1003.52. With Voxy at 300 (not above 304), the result is null.
     */
    public static FogRange compute(final float voxyDistanceBlocks, final float vanillaDistanceBlocks) {
        // Only tune fog when Voxy extends noticeably past vanilla chunk rendering.
        if (voxyDistanceBlocks <= vanillaDistanceBlocks + MIN_OVERRIDE_DISTANCE) {
            return null;
        }

        float fogStart = vanillaDistanceBlocks + VANILLA_OFFSET;

        // End fog just inside Voxy's drawn distance, keeping the band at least MIN_FOG_BAND wide.
        float fogEnd = Math.max(voxyDistanceBlocks * END_RATIO, fogStart + MIN_FOG_BAND);
        if (fogEnd - fogStart < MIN_FOG_BAND) {
            fogStart = fogEnd - MIN_FOG_BAND;
        }

        // Hard safety: never start inside the vanilla render distance, and never end at or before the start.
        if (fogStart < vanillaDistanceBlocks + VANILLA_OFFSET) {
            fogStart = vanillaDistanceBlocks + VANILLA_OFFSET;
        }
        // The end is kept at least 4 blocks past the start.
        if (fogEnd <= fogStart + 4.0f) {
            fogEnd = fogStart + 4.0f;
        }
        return new FogRange(fogStart, fogEnd);
    }

    public record FogRange(float start, float end) {
    }
}
