// Stand-in for Minecraft's VoxelShape (class_265): a list of boxes, in sixteenths of a block.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

public final class class_265 {
    final List<double[]> boxes;

    class_265(List<double[]> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    @Override
    public String toString() {
        return boxes.stream()
            .map(box -> String.format("%d,%d,%d-%d,%d,%d", (int) box[0], (int) box[1], (int) box[2], (int) box[3], (int) box[4], (int) box[5]))
            .collect(Collectors.joining(" ", "[", "]"));
    }
}
