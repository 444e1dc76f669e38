/*
 * Creates the ATM opening sound event and registers it in the sound registry under the same
 * mod-scoped identifier it was built with.
 */
package xyz.quaretia.cobblebank;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class CobbleBankSounds {
	public static final class_3414 ATM_OPEN = class_3414.method_47908(id("block.atm_open"));

	private CobbleBankSounds() {
	}

	public static void register() {
		class_2378.method_10230(class_7923.field_41172, id("block.atm_open"), ATM_OPEN);
	}

	private static class_2960 id(String path) {
		return class_2960.method_60655(CobbleBankMod.MOD_ID, path);
	}
}
