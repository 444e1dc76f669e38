// Stand-in for CobbleDollars' account entry: a player's name and wallet balance.
package fr.harmex.cobbledollars.common.world.cobbledollars;

import java.math.BigInteger;

public final class CobbleDollarsAccount {
    private final String playerName;
    private final BigInteger balance;

    public CobbleDollarsAccount(String playerName, BigInteger balance) {
        this.playerName = playerName;
        this.balance = balance;
    }

    public String getPlayerName() {
        return playerName;
    }

    public BigInteger getBalance() {
        return balance;
    }
}
