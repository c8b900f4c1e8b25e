package dev.talvovik.voxyfog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import me.cortex.voxy.client.config.VoxyConfig;
import net.fabricmc.loader.KnotClient;
import org.junit.jupiter.api.Test;

class VoxyFogTest {
    @Test
    void computeNeedsVoxyMoreThan48BlocksOut() {
        // 304 is exactly 48 blocks past the 256-block render distance, so no range is returned.
        assertNull(VoxyFogTuning.compute(304, 256));
        // Voxy at 1024 blocks gives a fog end of 0.98 × 1024 = 1003.52.
        assertEquals(new VoxyFogTuning.FogRange(272, 1024 * 0.98f), VoxyFogTuning.compute(1024, 256));
    }

    @Test
    void compatNeedsAllThreeSwitches() {
        VoxyConfig config = VoxyConfig.CONFIG;
        config.sectionRenderDistance = 2;
        // A section distance of 2 reads back as 1024 blocks while all three switches are on.
        assertEquals(1024, VoxyCompat.getActiveRenderDistanceBlocks());
        config.enabled = false;
        assertEquals(-1, VoxyCompat.getActiveRenderDistanceBlocks());
        config.enabled = true;
        config.enableRendering = false;
        assertEquals(-1, VoxyCompat.getActiveRenderDistanceBlocks());
        config.enableRendering = true;
        config.useEnvironmentalFog = false;
        assertEquals(-1, VoxyCompat.getActiveRenderDistanceBlocks());
        config.useEnvironmentalFog = true;
    }

    /** Each frame starts the mod through the stand-in loader, which applies both mixins. */
    @Test
    void launchedModPullsFogInAndRaisesVoxyCap() throws Exception {
        // 16 chunks make 256 blocks; the plain stub fog would be 1024 to 2048, the cap would be
        // 256.
        assertEquals("fog 272.0 to 1003.52, voxy fog cap 1024.0 (render distance 256.0)", frame("16", "2"));
        assertEquals("fog 1024.0 to 2048.0, voxy fog cap 256.0 (render distance 256.0)", frame("16", "2", "enableRendering"));
        // 61 chunks make 976 blocks, only 48 short of 1024, so the fog keeps its stub values 61 ×
        // 64 and 61 × 128.
        assertEquals("fog 3904.0 to 7808.0, voxy fog cap 1024.0 (render distance 976.0)", frame("61", "2"));
    }

    private static String frame(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The frame reports only through standard output, which is swapped and then restored in
        // finally even if the launch throws.
        System.setOut(new PrintStream(printed));
        try {
            KnotClient.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString().trim();
    }
}
