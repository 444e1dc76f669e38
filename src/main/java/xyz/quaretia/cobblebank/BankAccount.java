/*
 * Per-player bank record, saved by BankStore as one JSON file per UUID.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;

public final class BankAccount {
    public String playerName = "";
    public BigInteger balance = BigInteger.ZERO;
    public long lastInterestTick = 0L;
}
