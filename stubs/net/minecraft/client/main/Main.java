// Stand-in for Minecraft's client: draws one frame and prints its fog.
// Arguments: render distance in chunks, Voxy's section render distance, Voxy switches to turn off.
package net.minecraft.client.main;

import java.util.List;
import me.cortex.voxy.client.config.VoxyConfig;
import me.cortex.voxy.client.core.NormalRenderPipeline;
import net.minecraft.class_310;
import net.minecraft.class_758;
import org.joml.Vector2f;
import org.joml.Vector4f;

public class Main {
    public static void main(String[] args) {
        int chunks = Integer.parseInt(args[0]);
        VoxyConfig config = new VoxyConfig();
        config.sectionRenderDistance = Integer.parseInt(args[1]);
        List<String> off = List.of(args).subList(2, args.length);
        config.enabled = !off.contains("enabled");
        config.enableRendering = !off.contains("enableRendering");
        config.useEnvironmentalFog = !off.contains("useEnvironmentalFog");
        VoxyConfig.CONFIG = config;
        class_310.method_1551().field_1773.renderDistance = chunks * 16;
        Vector4f fog = new class_758().method_3211(null, chunks, null, 0, null);
        Vector2f voxyFog = new NormalRenderPipeline().finish();
        System.out.println("fog " + fog.x + " to " + fog.y + ", voxy fog cap " + voxyFog.y + " (render distance " + voxyFog.x + ")");
    }
}
