/*
 * Credits simple interest for each whole interval since the account's last interest tick, updating
 * the account in place.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;

public final class InterestCalculator {
	private static final BigInteger PARTS_PER_MILLION = BigInteger.valueOf(1_000_000L);

	private InterestCalculator() {
	}

	public static InterestResult apply(BankAccount account, CobbleBankConfig config, long nowTick) {
		return apply(account, config, nowTick, config.interestPartsPerMillion);
	}

	public static InterestResult apply(BankAccount account, CobbleBankConfig config, long nowTick, int interestPartsPerMillion) {
		long intervalTicks = Math.max(1L, config.interestIntervalTicks);
		// A non-positive balance or rate resets the clock, so no backlog builds while nothing can
		// earn.
		if (account.balance.signum() <= 0 || interestPartsPerMillion <= 0) {
			account.lastInterestTick = nowTick;
			return InterestResult.NONE;
		}
		// A tick of zero or one ahead of now counts as unset and only starts the clock.
		if (account.lastInterestTick <= 0 || account.lastInterestTick > nowTick) {
			account.lastInterestTick = nowTick;
			return InterestResult.NONE;
		}

		long elapsed = nowTick - account.lastInterestTick;
		long cycles = elapsed / intervalTicks;
		if (cycles <= 0) {
			return InterestResult.NONE;
		}

		// Uses the pre-credit balance and truncates: 10000 at 5000 ppm, 3000 ticks elapsed,
		// 1200-tick interval gives 2 cycles of 50, crediting 100.
		BigInteger perCycle = account.balance
				.multiply(BigInteger.valueOf(interestPartsPerMillion))
				.divide(PARTS_PER_MILLION);
		BigInteger credited = perCycle.multiply(BigInteger.valueOf(cycles));
		account.balance = account.balance.add(credited);
		// Only whole cycles advance the clock, so the leftover 600 ticks in that example carry
		// over.
		account.lastInterestTick += cycles * intervalTicks;
		return new InterestResult(credited, cycles);
	}
}
