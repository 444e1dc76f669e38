// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod names.
package net.minecraft;

public final class class_2246 {
    /**
     * Air gets default settings here, not the game's air settings.
     */
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10234 = register("emerald_block", new class_2248(class_4970.class_2251.method_9637()));

    private class_2246() {
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}
