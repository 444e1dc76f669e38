// Stand-in for Minecraft's Random (class_5819): only a parameter type here.
package net.minecraft;

public interface class_5819 {
}
