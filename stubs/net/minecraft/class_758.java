// Stand-in for Minecraft's fog renderer. Clear-air fog lies far beyond the render distance.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Vector4f;

public class class_758 {
    public Vector4f method_3211(class_4184 camera, int viewDistance, class_9779 deltaTracker, float partialTick, class_638 level) {
        class_7285 fogData = new class_7285();
        fogData.field_60582 = viewDistance * 16 * 4;
        fogData.field_60584 = viewDistance * 16 * 8;
        RenderSystem.getDevice();
        return new Vector4f(fogData.field_60582, fogData.field_60584, 0, 0);
    }
}
