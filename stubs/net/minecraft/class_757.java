// Stand-in for Minecraft's game renderer.
package net.minecraft;

public class class_757 {
    public float renderDistance;

    public float method_3193() {
        return renderDistance;
    }
}
