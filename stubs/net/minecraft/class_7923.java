// Stand-in for Minecraft's Registries (class_7923): the block, item and sound registries.
package net.minecraft;

/**
 * Only three registries, where Minecraft's Registries class holds many more.
 */
public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(() -> class_2246.field_10124);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(() -> class_7923.AIR_ITEM);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(null);
    static final class_1792 AIR_ITEM = class_2378.method_10230(field_41178, class_2960.method_60655("minecraft", "air"),
        new class_1792(new class_1792.class_1793()));

    private class_7923() {
    }
}
