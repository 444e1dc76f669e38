// Stand-in for Minecraft's AbstractBlock (class_4970), its Settings (class_2251) and AbstractBlockState (class_4971).
// The state's public methods are how the host reaches the block's protected ones, as the game's do.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/**
 * Keeps only map colour and luminance from the settings. The instrument, strength, sound and
 * non-opaque calls return the settings unchanged, and the codec helper returns an empty codec
 * without using the factory.
 */
public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>();
    }

    public class_3620 method_26403() {
        return settings.mapColor;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_2248.method_9541(0, 0, 0, 16, 16, 16);
    }

    public static class class_2251 {
        private class_3620 mapColor = new class_3620();
        private ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_51368(class_2766 instrument) {
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_22488() {
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        /**
         * Only air counts as replaceable here, and the context is ignored, where the game checks
         * the state's replaceable flag and the held item.
         */
        public boolean method_26166(class_1750 context) {
            return owner == class_2246.field_10124;
        }

        public int luminance() {
            return owner.settings.luminance.applyAsInt((class_2680) this);
        }

        public boolean canPlaceAt(class_4538 world, class_2338 pos) {
            return owner.method_9558((class_2680) this, world, pos);
        }

        public class_2680 getStateForNeighborUpdate(class_2350 direction, class_2680 neighborState, class_1936 world,
                                                    class_2338 pos, class_2338 neighborPos) {
            return owner.method_9559((class_2680) this, direction, neighborState, world, pos, neighborPos);
        }

        public class_1269 onUse(class_1937 world, class_2338 pos, class_1657 player) {
            // Passes null for the hit result, which the game supplies.
            return owner.method_55766((class_2680) this, world, pos, player, null);
        }

        public class_265 getOutlineShape(class_1922 world, class_2338 pos) {
            return owner.method_9530((class_2680) this, world, pos, null);
        }
    }
}
