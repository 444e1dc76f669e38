// Stand-in for Minecraft's BlockItem (class_1747). place() follows the game's order of calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    /**
     * Unlike the game's place, returns a boolean, plays no sound and leaves the held stack alone.
     */
    public boolean place(class_1750 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_26166(context)) {
            return false;
        }
        class_2680 state = block.method_9605(context);
        if (state == null || !state.canPlaceAt(world, pos) || !world.method_8652(pos, state, 11)) {
            return false;
        }
        block.method_9567(world, pos, state, context.player, new class_1799(this));
        return true;
    }
}
