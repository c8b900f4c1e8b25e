// Stand-in for Minecraft's RenderSystem.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    /**
     * Always returns one empty device, while Minecraft's throws until a device is initialized.
     */
    public static GpuDevice getDevice() {
        return DEVICE;
    }
}
