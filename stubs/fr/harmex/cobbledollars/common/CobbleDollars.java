// Stand-in for the CobbleDollars mod's main object: the wallets of every player it has seen, by UUID.
package fr.harmex.cobbledollars.common;

import fr.harmex.cobbledollars.common.world.cobbledollars.CobbleDollarsAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class CobbleDollars {
    public static final CobbleDollars INSTANCE = new CobbleDollars();

    public final Map<UUID, CobbleDollarsAccount> wallets = new LinkedHashMap<>();

    private CobbleDollars() {
    }

    @NotNull
    public List<CobbleDollarsAccount> getCobbleDollarsAccounts() {
        return new ArrayList<>(wallets.values());
    }
}
