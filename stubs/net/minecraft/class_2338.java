// Stand-in for Minecraft's BlockPos (class_2338): an immutable block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10062() {
        return this;
    }

    public class_2338 method_10074() {
        return offset(class_2350.field_11033);
    }

    public class_2338 method_10084() {
        return offset(class_2350.field_11036);
    }

    public int method_10264() {
        return y;
    }

    public class_2338 offset(class_2350 direction) {
        return new class_2338(x + direction.dx, y + direction.dy, z + direction.dz);
    }

    @Override
    public String toString() {
        // Prints "x y z"; the game's toString prints BlockPos{x=…, y=…, z=…}.
        return x + " " + y + " " + z;
    }
}
