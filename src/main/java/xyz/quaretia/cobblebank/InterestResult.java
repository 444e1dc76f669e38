/*
 * Holds the amount credited and cycle count from one interest pass; hasInterest is false when
 * truncation credits zero despite counted cycles.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;

public final class InterestResult {
	public static final InterestResult NONE = new InterestResult(BigInteger.ZERO, 0L);

	public final BigInteger credited;
	public final long cycles;

	public InterestResult(BigInteger credited, long cycles) {
		this.credited = credited;
		this.cycles = cycles;
	}

	public boolean hasInterest() {
		return credited.signum() > 0;
	}
}
