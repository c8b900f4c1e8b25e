// Stand-in for Voxy's render pipeline: the render distance and where Voxy's own fog ends.
package me.cortex.voxy.client.core;

import net.minecraft.class_310;
import org.joml.Vector2f;

public class NormalRenderPipeline {
    public Vector2f finish() {
        float renderDistance = class_310.method_1551().field_1773.method_3193();
        float fogEnd = class_310.method_1551().field_1773.method_3193();
        return new Vector2f(renderDistance, fogEnd);
    }
}
