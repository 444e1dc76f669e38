// Stand-in for Minecraft's ItemPlacementContext (class_1750).
package net.minecraft;

public final class class_1750 {
    private final class_1937 world;
    final class_1657 player;
    private final class_2338 pos;
    private final class_2350 facing;

    public class_1750(class_1937 world, class_1657 player, class_2338 pos, class_2350 facing) {
        this.world = world;
        this.player = player;
        this.pos = pos;
        this.facing = facing;
    }

    public class_2338 method_8037() {
        return pos;
    }

    /**
     * Returns the facing passed in; the game works it out from the player's rotation.
     */
    public class_2350 method_8042() {
        return facing;
    }

    public class_1937 method_8045() {
        return world;
    }
}
