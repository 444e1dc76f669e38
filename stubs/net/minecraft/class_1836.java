// Stand-in for Minecraft's TooltipType (class_1836): only a parameter type here.
package net.minecraft;

public interface class_1836 {
}
