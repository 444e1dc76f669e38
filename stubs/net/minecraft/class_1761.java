// Stand-in for Minecraft's ItemGroup (class_1761): only a registry key type here.
package net.minecraft;

public final class class_1761 {
}
