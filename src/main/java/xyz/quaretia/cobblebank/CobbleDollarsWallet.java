/*
 * Wraps the CobbleDollars player balance with clamping and checked debits.
 */
package xyz.quaretia.cobblebank;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import java.math.BigInteger;

import net.minecraft.class_1657;

public final class CobbleDollarsWallet {
	private CobbleDollarsWallet() {
	}

	public static BigInteger get(class_1657 player) {
		return PlayerExtensionKt.getCobbleDollars(player);
	}

	/**
	 * Negative amounts are clamped to zero, so removing more than the balance stores 0 rather than
	 * a debt: 30 minus 50 becomes 0.
	 */
	public static void set(class_1657 player, BigInteger amount) {
		if (amount.signum() < 0) {
			amount = BigInteger.ZERO;
		}
		PlayerExtensionKt.setCobbleDollars(player, amount);
	}

	public static boolean has(class_1657 player, BigInteger amount) {
		return get(player).compareTo(amount) >= 0;
	}

	public static void add(class_1657 player, BigInteger amount) {
		set(player, get(player).add(amount));
	}

	public static void remove(class_1657 player, BigInteger amount) {
		set(player, get(player).subtract(amount));
	}

	/**
	 * Reads the balance once and writes only when it covers the amount; callers use false to
	 * reject without side effects.
	 */
	public static boolean tryRemove(class_1657 player, BigInteger amount) {
		BigInteger current = get(player);
		if (current.compareTo(amount) < 0) {
			return false;
		}
		set(player, current.subtract(amount));
		return true;
	}
}
