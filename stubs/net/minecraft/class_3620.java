// Stand-in for Minecraft's MapColor (class_3620).
package net.minecraft;

public final class class_3620 {
}
