// Stand-in for Minecraft's StringIdentifiable (class_3542): an enum constant's name in block states.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
