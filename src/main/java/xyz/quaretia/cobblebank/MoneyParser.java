/*
 * Turns text such as " 1_5K " into a BigInteger. Underscores are dropped, case is ignored, and a
 * trailing k, m, b or t multiplies by a thousand up to a trillion, giving 15000 here. Decimals
 * such as "2.5m", a bare suffix, or other letters throw NumberFormatException.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;
import java.util.Locale;

public final class MoneyParser {
	private MoneyParser() {
	}

	public static BigInteger parse(String raw) {
		String value = raw.trim().replace("_", "").toLowerCase(Locale.ROOT);
		if (value.isEmpty()) {
			throw new NumberFormatException("empty amount");
		}

		BigInteger multiplier = BigInteger.ONE;
		char suffix = value.charAt(value.length() - 1);
		if (!Character.isDigit(suffix)) {
			multiplier = switch (suffix) {
				case 'k' -> BigInteger.valueOf(1_000L);
				case 'm' -> BigInteger.valueOf(1_000_000L);
				case 'b' -> BigInteger.valueOf(1_000_000_000L);
				case 't' -> BigInteger.valueOf(1_000_000_000_000L);
				default -> throw new NumberFormatException("unknown suffix: " + suffix);
			};
			value = value.substring(0, value.length() - 1);
		}

		return new BigInteger(value).multiply(multiplier);
	}
}
