// Stand-in for Minecraft's GPU device; empty.
package com.mojang.blaze3d.systems;

public class GpuDevice {
}
