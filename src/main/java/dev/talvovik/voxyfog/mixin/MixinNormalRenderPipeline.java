package dev.talvovik.voxyfog.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.talvovik.voxyfog.VoxyCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * NormalRenderPipeline is a Voxy class, so it is named by string and not remapped.
 */
@Mixin(targets = "me/cortex/voxy/client/core/NormalRenderPipeline", remap = false)
public abstract class MixinNormalRenderPipeline {
    /**
     * Raises the value of the second render-distance call in NormalRenderPipeline#finish to at least
     * Voxy's drawn LoD distance while Voxy is active.
     */
    @ModifyExpressionValue(
            method = "finish",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3193()F", ordinal = 1))
    private float voxyfog$extendVoxyInternalFogCap(final float original) {
        final float voxyDistanceBlocks = VoxyCompat.getActiveRenderDistanceBlocks();
        if (voxyDistanceBlocks == VoxyCompat.INACTIVE_DISTANCE) {
            return original;
        }
        // Only the second call (ordinal 1) is changed, and max never lowers the value. Example:
        // 256 with Voxy at 1024 yields 1024.
        return Math.max(original, voxyDistanceBlocks);
    }
}
