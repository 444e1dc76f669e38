/*
 * Checks MoneyParser. Amounts are trimmed, underscores are dropped, and a case-insensitive suffix
 * scales the number: k by a thousand, m by a million, b by a billion, t by a trillion. Anything
 * else, including decimals and commas, throws NumberFormatException.
 */
package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class MoneyParserTest {
	@Test
	void suffixesAndUnderscoresScaleTheAmount() {
		assertEquals(new BigInteger("250000"), MoneyParser.parse("250000"));
		assertEquals(new BigInteger("10000"), MoneyParser.parse(" 10K "));
		assertEquals(new BigInteger("2500000"), MoneyParser.parse("2_500k"));
		assertEquals(new BigInteger("1000000"), MoneyParser.parse("1m"));
		assertEquals(new BigInteger("3000000000"), MoneyParser.parse("3b"));
		assertEquals(new BigInteger("4000000000000"), MoneyParser.parse("4t"));
	}

	@Test
	void badInputIsANumberFormatException() {
		// The input is echoed as the assertion message so that a failing case shows which string
		// passed.
		for (String raw : new String[] { "", " _ ", "k", "1x", "1.5k", "1,5", "abc" }) {
			assertThrows(NumberFormatException.class, () -> MoneyParser.parse(raw), raw);
		}
	}
}
