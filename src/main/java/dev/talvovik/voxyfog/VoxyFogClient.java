package dev.talvovik.voxyfog;

import net.fabricmc.api.ClientModInitializer;

/**
 * Fabric client entry point. It has no setup of its own.
 */
public final class VoxyFogClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // No client-side event or option registration is needed. The mixins contribute the only behavior.
    }
}
