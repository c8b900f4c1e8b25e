// Stand-in for Minecraft's fog data: environmental fog start and end.
package net.minecraft;

public class class_7285 {
    public float field_60582;
    public float field_60584;
}
