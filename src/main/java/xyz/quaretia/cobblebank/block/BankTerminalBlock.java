/*
 * Models a two-block-tall terminal that faces a horizontal direction and stores which half it is
 * in PART, with ON marking a short active period. Placement yields a bottom-half state, and
 * method_9567 then writes the matching top half above it. Neighbor updates turn a half into air
 * once its partner is gone, and breaking one half removes the other. Using either half on the
 * server works out the bottom position, turns both halves on, plays a sound and opens the terminal
 * for that player. It also schedules a tick that turns both halves off 100 ticks later.
 */
package xyz.quaretia.cobblebank.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

import xyz.quaretia.cobblebank.CobbleBankSounds;
import xyz.quaretia.cobblebank.CobbleBankTerminal;

public final class BankTerminalBlock extends class_2383 {
    /**
     * Returned by method_53969 and built from block settings through the constructor reference.
     */
    public static final MapCodec<BankTerminalBlock> CODEC = class_2383.method_54094(BankTerminalBlock::new);
    /**
     * Its values come from BankTerminalPart, so the state string is "top" or "bottom".
     */
    public static final class_2754<BankTerminalPart> PART = class_2754.method_11850("part", BankTerminalPart.class);
    /**
     * Set true for both halves by activate, and set back to false by the scheduled tick in
     * method_9588.
     */
    public static final class_2746 ON = class_2746.method_11825("on");

    /**
     * Top-half outlines in sixteenths of a block. Each facing mirrors or rotates the north set;
     * for example, the front panel at x 3–13, z 0–2 for north becomes z 14–16 for south and x 0–2
     * for west.
     */
    private static final class_265 NORTH_TOP = class_259.method_17786(
        cuboid(3.0, 0.0, 0.0, 13.0, 14.0, 2.0),
        cuboid(2.0, 13.0, 2.0, 14.0, 15.0, 11.0),
        cuboid(2.0, 2.0, 2.0, 14.0, 13.0, 10.0),
        cuboid(1.0, 0.0, 2.0, 2.0, 15.0, 11.0),
        cuboid(2.0, 0.0, 2.0, 14.0, 2.0, 11.0),
        cuboid(14.0, 0.0, 2.0, 15.0, 15.0, 11.0),
        cuboid(2.0, 0.0, 11.0, 14.0, 1.0, 14.0)
    );
    private static final class_265 SOUTH_TOP = class_259.method_17786(
        cuboid(3.0, 0.0, 14.0, 13.0, 14.0, 16.0),
        cuboid(2.0, 13.0, 5.0, 14.0, 15.0, 14.0),
        cuboid(2.0, 2.0, 6.0, 14.0, 13.0, 14.0),
        cuboid(14.0, 0.0, 5.0, 15.0, 15.0, 14.0),
        cuboid(2.0, 0.0, 5.0, 14.0, 2.0, 14.0),
        cuboid(1.0, 0.0, 5.0, 2.0, 15.0, 14.0),
        cuboid(2.0, 0.0, 2.0, 14.0, 1.0, 5.0)
    );
    private static final class_265 WEST_TOP = class_259.method_17786(
        cuboid(0.0, 0.0, 3.0, 2.0, 14.0, 13.0),
        cuboid(2.0, 13.0, 2.0, 11.0, 15.0, 14.0),
        cuboid(2.0, 2.0, 2.0, 10.0, 13.0, 14.0),
        cuboid(2.0, 0.0, 1.0, 11.0, 15.0, 2.0),
        cuboid(2.0, 0.0, 2.0, 11.0, 2.0, 14.0),
        cuboid(2.0, 0.0, 14.0, 11.0, 15.0, 15.0),
        cuboid(11.0, 0.0, 2.0, 14.0, 1.0, 14.0)
    );
    private static final class_265 EAST_TOP = class_259.method_17786(
        cuboid(14.0, 0.0, 3.0, 16.0, 14.0, 13.0),
        cuboid(5.0, 13.0, 2.0, 14.0, 15.0, 14.0),
        cuboid(6.0, 2.0, 2.0, 14.0, 13.0, 14.0),
        cuboid(5.0, 0.0, 1.0, 14.0, 15.0, 2.0),
        cuboid(5.0, 0.0, 2.0, 14.0, 2.0, 14.0),
        cuboid(5.0, 0.0, 14.0, 14.0, 15.0, 15.0),
        cuboid(2.0, 0.0, 2.0, 5.0, 1.0, 14.0)
    );

    /**
     * Bottom-half outlines: a body raised one pixel off the floor, plus a full-height strip on the
     * facing edge that lines up with the top half's front panel.
     */
    private static final class_265 NORTH_BOTTOM = class_259.method_1084(
        cuboid(1.0, 1.0, 2.0, 15.0, 16.0, 15.0),
        cuboid(3.0, 0.0, 0.0, 13.0, 16.0, 2.0)
    );
    private static final class_265 SOUTH_BOTTOM = class_259.method_1084(
        cuboid(1.0, 1.0, 1.0, 15.0, 16.0, 14.0),
        cuboid(3.0, 0.0, 14.0, 13.0, 16.0, 16.0)
    );
    private static final class_265 WEST_BOTTOM = class_259.method_1084(
        cuboid(2.0, 1.0, 1.0, 15.0, 16.0, 15.0),
        cuboid(0.0, 0.0, 3.0, 2.0, 16.0, 13.0)
    );
    private static final class_265 EAST_BOTTOM = class_259.method_1084(
        cuboid(1.0, 1.0, 1.0, 14.0, 16.0, 15.0),
        cuboid(14.0, 0.0, 3.0, 16.0, 16.0, 13.0)
    );

    /**
     * At 20 game ticks per second, the terminal stays on for five seconds after each use.
     */
    private static final int ACTIVE_TICKS = 100;

    public BankTerminalBlock(class_4970.class_2251 settings) {
        super(settings);
        // Default state is north, bottom half, off, which matches what method_9605 produces apart
        // from facing.
        method_9590(method_9564()
            .method_11657(field_11177, class_2350.field_11043)
            .method_11657(PART, BankTerminalPart.BOTTOM)
            .method_11657(ON, false));
    }

    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_2338 pos = context.method_8037();
        class_1937 world = context.method_8045();
        // Returning null cancels the placement. It is refused when the top half would pass the
        // world's height limit or the block above can't be replaced in this placement context.
        if (pos.method_10264() >= world.method_31600() - 1 || !world.method_8320(pos.method_10084()).method_26166(context)) {
            return null;
        }
        return method_9564()
            .method_11657(field_11177, context.method_8042())
            .method_11657(PART, BankTerminalPart.BOTTOM)
            .method_11657(ON, false);
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        // Reuses the placed state so the top half gets the same facing and ON value; flag 3
        // updates neighbors and clients.
        world.method_8652(pos.method_10084(), state.method_11657(PART, BankTerminalPart.TOP), 3);
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        BankTerminalPart part = state.method_11654(PART);
        // A top half stays valid only while a bottom half of this same block sits directly below
        // it.
        if (part == BankTerminalPart.TOP) {
            class_2680 lowerState = world.method_8320(pos.method_10074());
            return lowerState.method_27852(this) && lowerState.method_11654(PART) == BankTerminalPart.BOTTOM;
        }
        // A bottom half uses the same height bound as method_9605, so it always leaves a row for
        // its top half.
        return pos.method_10264() < world.method_31600() - 1;
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        BankTerminalPart part = state.method_11654(PART);
        // Each half checks only the side where its partner should be and turns into air if the
        // partner is missing. Removing one half therefore removes the other through the neighbor
        // update.
        if (direction == class_2350.field_11036 && part == BankTerminalPart.BOTTOM) {
            return neighborState.method_27852(this) && neighborState.method_11654(PART) == BankTerminalPart.TOP
                ? state
                : class_2246.field_10124.method_9564();
        }
        if (direction == class_2350.field_11033 && part == BankTerminalPart.TOP) {
            return neighborState.method_27852(this) && neighborState.method_11654(PART) == BankTerminalPart.BOTTOM
                ? state
                : class_2246.field_10124.method_9564();
        }
        // Updates from other directions, or from the side without a partner, use the parent
        // behavior.
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // World changes happen only on the server side.
        if (!world.field_9236) {
            BankTerminalPart part = state.method_11654(PART);
            class_2338 otherPos = part == BankTerminalPart.BOTTOM ? pos.method_10084() : pos.method_10074();
            class_2680 otherState = world.method_8320(otherPos);
            if (otherState.method_27852(this)) {
                // Breaking the top without creative mode drops one terminal item at the bottom's
                // position. Breaking the bottom adds no extra stack here.
                if (part == BankTerminalPart.TOP && !player.method_7337()) {
                    class_2248.method_9577(world, otherPos, new class_1799(this));
                }
                // Remove the other half as well
                world.method_8652(otherPos, class_2246.field_10124.method_9564(), 35);
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                      class_3965 hit) {
        // Only a server player opens the terminal; the client still returns success below, so the
        // interaction counts on both sides.
        if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
            class_2338 basePos = activate(world, pos, state);
            // A null player means the sound is sent to everyone nearby, including the user.
            world.method_8396(null, basePos, CobbleBankSounds.ATM_OPEN, class_3419.field_15245, 0.8F, 1.0F);
            CobbleBankTerminal.open(serverPlayer, basePos);
        }
        return class_1269.field_5812;
    }

    // Switches both halves back off once the scheduled tick fires
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // The tick is scheduled at the bottom position, but mapping a top position down keeps this
        // correct either way.
        class_2338 basePos = state.method_11654(PART) == BankTerminalPart.TOP ? pos.method_10074() : pos;
        class_2680 baseState = world.method_8320(basePos);
        class_2680 topState = world.method_8320(basePos.method_10084());
        // If either half is already gone, nothing is rewritten, so a half-built pair is never
        // turned back into blocks.
        if (baseState.method_27852(this) && topState.method_27852(this)) {
            world.method_8652(basePos, baseState.method_11657(ON, false), 3);
            world.method_8652(basePos.method_10084(), topState.method_11657(ON, false), 3);
        }
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_2350 facing = state.method_11654(field_11177);
        boolean top = state.method_11654(PART) == BankTerminalPart.TOP;
        // FACING only holds horizontal directions, so the default branch covers north.
        return switch (facing) {
            case class_2350.field_11035 -> top ? SOUTH_TOP : SOUTH_BOTTOM;
            case class_2350.field_11039 -> top ? WEST_TOP : WEST_BOTTOM;
            case class_2350.field_11034 -> top ? EAST_TOP : EAST_BOTTOM;
            default -> top ? NORTH_TOP : NORTH_BOTTOM;
        };
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All three properties must be registered here, or the method_11657 calls in the
        // constructor and placement code would fail.
        builder.method_11667(field_11177, PART, ON);
    }

    // Turns both halves on and schedules the tick that turns them off again
    private class_2338 activate(class_1937 world, class_2338 pos, class_2680 state) {
        // Whichever half was used, the work is done at the bottom position, and that position is
        // returned for the sound and the terminal screen.
        class_2338 basePos = state.method_11654(PART) == BankTerminalPart.TOP ? pos.method_10074() : pos;
        class_2680 baseState = world.method_8320(basePos);
        class_2680 topState = world.method_8320(basePos.method_10084());
        // Both halves are switched on and the off-tick is scheduled only when both halves exist.
        if (baseState.method_27852(this) && topState.method_27852(this)) {
            world.method_8652(basePos, baseState.method_11657(ON, true), 3);
            world.method_8652(basePos.method_10084(), topState.method_11657(ON, true), 3);
            world.method_39279(basePos, this, ACTIVE_TICKS);
        }
        return basePos;
    }

    /**
     * Takes coordinates in sixteenths of a block, so 16.0 spans a full block edge.
     */
    private static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_2248.method_9541(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
