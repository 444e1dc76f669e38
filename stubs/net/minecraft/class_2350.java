// Stand-in for Minecraft's Direction (class_2350): the six directions, in the game's order.
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    final int dx;
    final int dy;
    final int dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /**
     * Throws on an unknown name, where the game's byName returns null.
     */
    public static class_2350 byName(String name) {
        for (class_2350 direction : values()) {
            if (direction.name.equals(name)) {
                return direction;
            }
        }
        throw new IllegalArgumentException("Unknown direction: " + name);
    }

    public class_2350 opposite() {
        return values()[ordinal() ^ 1];
    }

    @Override
    public String method_15434() {
        return name;
    }
}
