// Stand-in for CobbleDollars' player extensions: reads and writes a player's wallet.
package fr.harmex.cobbledollars.common.utils.extensions;

import fr.harmex.cobbledollars.common.CobbleDollars;
import fr.harmex.cobbledollars.common.world.cobbledollars.CobbleDollarsAccount;

import java.math.BigInteger;

import net.minecraft.class_1657;

public final class PlayerExtensionKt {
    private PlayerExtensionKt() {
    }

    public static BigInteger getCobbleDollars(class_1657 player) {
        CobbleDollarsAccount account = CobbleDollars.INSTANCE.wallets.get(player.method_5667());
        return account == null ? BigInteger.ZERO : account.getBalance();
    }

    public static void setCobbleDollars(class_1657 player, BigInteger amount) {
        CobbleDollars.INSTANCE.wallets.put(player.method_5667(), new CobbleDollarsAccount(player.method_7334().getName(), amount));
    }
}
