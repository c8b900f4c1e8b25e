/*
 * Hooks the fog computation just before it requests the GPU device and narrows the fog so it ends
 * inside Voxy's drawn LoD distance. Each call gets Voxy's active distance from VoxyCompat and the
 * vanilla render distance in blocks from the client, then passes both to VoxyFogTuning.compute,
 * which returns null when Voxy does not reach far enough. The start and end are written back
 * through Math.min, so fog can only tighten. Any early return leaves the fog data exactly as the
 * target method built it.
 */
package dev.talvovik.voxyfog.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.talvovik.voxyfog.VoxyCompat;
import dev.talvovik.voxyfog.VoxyFogTuning;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_7285;
import net.minecraft.class_758;
import net.minecraft.class_9779;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_758.class, priority = 900)
public abstract class MixinFogRenderer {
    /**
     * Pulls the environmental fog in so that it ends just inside Voxy's drawn LoD distance.
     */
    @Inject(
            method = "method_3211",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;getDevice()Lcom/mojang/blaze3d/systems/GpuDevice;",
                    remap = false))
    private void voxyfog$applyVoxyDistanceFog(
            class_4184 camera,
            int viewDistanceChunkCount,
            class_9779 deltaTracker,
            float partialTick,
            class_638 level,
            CallbackInfoReturnable<Vector4f> cir,
            @Local(type = class_7285.class) class_7285 fogData) {
        // This runs on every call, but VoxyCompat does its reflection lookup only once.
        final float voxyDistanceBlocks = VoxyCompat.getActiveRenderDistanceBlocks();
        // Exact float comparison works because the sentinel comes back as the same constant and is
        // never computed.
        if (voxyDistanceBlocks == VoxyCompat.INACTIVE_DISTANCE) {
            return;
        }

        // Leave fog that already ends very close to the camera untouched.
        if (fogData.field_60584 < 16.0f) {
            return;
        }

        final float vanillaDistanceBlocks = class_310.method_1551().field_1773.method_3193();
        // Example: with Voxy at 1024 blocks and vanilla at 256 blocks, start is 272 and end is
        // 1003.52.
        final VoxyFogTuning.FogRange fogRange = VoxyFogTuning.compute(voxyDistanceBlocks, vanillaDistanceBlocks);
        if (fogRange == null) {
            return;
        }

        // Only ever pull fog closer, never push it further out.
        fogData.field_60582 = Math.min(fogData.field_60582, fogRange.start());
        fogData.field_60584 = Math.min(fogData.field_60584, fogRange.end());
    }
}
