/*
 * Shared treasury balance, kept by BankStore as one JSON file.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;

public final class BankTreasury {
    public BigInteger balance = BigInteger.ZERO;
}
