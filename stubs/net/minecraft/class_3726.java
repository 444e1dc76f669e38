// Stand-in for Minecraft's ShapeContext (class_3726): only a parameter type here.
package net.minecraft;

public interface class_3726 {
}
