/*
 * Builds the bank terminal block and its item as static fields when the class loads, and registers
 * both under the cobblebank namespace. register also adds the item to the cobblemon:blocks item
 * group, just before cobblemon:gilded_chest.
 */
package xyz.quaretia.cobblebank;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2766;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import xyz.quaretia.cobblebank.block.BankTerminalBlock;

public final class CobbleBankBlocks {
    private static final class_5321<class_1761> COBBLEMON_BLOCKS_GROUP = class_5321.method_29179(
        class_7924.field_44688,
        class_2960.method_60655("cobblemon", "blocks")
    );

    /**
     * The state function returns 10 while the ON property is true and 0 otherwise; the other
     * settings copy from an existing block's value and set strength values of 2.0 and 6.0.
     */
    public static final BankTerminalBlock BANK_TERMINAL = new BankTerminalBlock(
        class_4970.class_2251.method_9637()
            .method_31710(class_2246.field_10234.method_26403())
            .method_51368(class_2766.field_12653)
            .method_9629(2.0F, 6.0F)
            .method_9626(class_2498.field_11533)
            .method_9631(state -> state.method_11654(BankTerminalBlock.ON) ? 10 : 0)
            .method_22488()
    );

    /**
     * Anonymous item subclass whose tooltip override appends one text line built from the
     * block.cobblebank.bank_terminal.tooltip key, styled with class_124.field_1080.
     */
    public static final class_1792 BANK_TERMINAL_ITEM = new class_1747(BANK_TERMINAL, new class_1792.class_1793()) {
        @Override
        public void method_7851(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> tooltip,
            class_1836 type
        ) {
            tooltip.add(class_2561.method_43471("block.cobblebank.bank_terminal.tooltip")
                .method_27692(class_124.field_1080));
        }
    };

    private CobbleBankBlocks() {
    }

    /**
     * The block is registered before its item, which wraps it. The group listener looks up
     * cobblemon:gilded_chest by id only when the group's entries are built.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41175, id("bank_terminal"), BANK_TERMINAL);
        class_2378.method_10230(class_7923.field_41178, id("bank_terminal"), BANK_TERMINAL_ITEM);
        ItemGroupEvents.modifyEntriesEvent(COBBLEMON_BLOCKS_GROUP).register(entries ->
            entries.addBefore(
                class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "gilded_chest")),
                BANK_TERMINAL_ITEM
            )
        );
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("cobblebank", path);
    }
}
