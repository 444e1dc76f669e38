// Stand-in for Minecraft's VoxelShapes (class_259): unions of shapes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unites shapes by concatenating their boxes, where the game merges overlapping ones.
 */
public final class class_259 {
    private class_259() {
    }

    public static class_265 method_1084(class_265 first, class_265 second) {
        return method_17786(first, second);
    }

    public static class_265 method_17786(class_265 first, class_265... others) {
        List<double[]> boxes = new ArrayList<>(first.boxes);
        for (class_265 other : others) {
            boxes.addAll(other.boxes);
        }
        return new class_265(boxes);
    }
}
