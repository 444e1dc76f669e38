// Stand-in for Minecraft's Block (class_2248): builds its properties through method_9515 in its constructor,
// and its default state takes each property's first value.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    private static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        Map<class_2769<?>, Comparable<?>> entries = new LinkedHashMap<>();
        for (class_2769<?> property : builder.properties) {
            entries.put(property, property.values().get(0));
        }
        defaultState = new class_2680(this, entries);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    @Nullable
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
    }

    /**
     * Returns the state only; the game also spawns break particles and emits a game event.
     */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    /**
     * Only reports; the game spawns an item entity.
     */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        world.report("drop " + stack + " at " + pos);
    }

    /**
     * Keeps the numbers as given; the game divides them by 16.
     */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(java.util.List.of(new double[] { minX, minY, minZ, maxX, maxY, maxZ }));
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.BLOCK_ITEMS.getOrDefault(this, class_7923.AIR_ITEM);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41175.getId(this));
    }
}
