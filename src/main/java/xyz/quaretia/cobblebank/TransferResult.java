/*
 * Transfer outcome with the amounts involved and the message shown to the payer.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;

public record TransferResult(
		boolean success,
		BigInteger amount,
		BigInteger fee,
		BigInteger totalCost,
		String message
) {
}
