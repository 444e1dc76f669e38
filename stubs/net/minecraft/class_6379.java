// Stand-in for Minecraft's Selectable (class_6379): only a parameter type here.
package net.minecraft;

public interface class_6379 {
}
