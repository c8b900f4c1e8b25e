// Stand-in for a Minecraft type the fog renderer takes; empty.
package net.minecraft;

public class class_4184 {
}
