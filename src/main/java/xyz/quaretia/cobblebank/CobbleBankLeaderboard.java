/*
 * Prints up to ten entries that rank CobbleDollars accounts with a positive balance together with
 * the bank treasury from BankStore. Entries sort by balance descending, and ties sort by name
 * ascending. The treasury entry is always added, even at zero, and is tagged [CobbleBank], but it
 * can still fall below the cut. The command result is the treasury balance through
 * CobbleBankCommands.commandResult.
 */
package xyz.quaretia.cobblebank;

import fr.harmex.cobbledollars.common.CobbleDollars;
import fr.harmex.cobbledollars.common.world.cobbledollars.CobbleDollarsAccount;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2561;

public final class CobbleBankLeaderboard {
	private static final String TREASURY_NAME = "Treasury";
	private static final int LIMIT = 10;

	private CobbleBankLeaderboard() {
	}

	public static int show(class_2168 source) {
		BankStore store = BankStore.forServer(source.method_9211());
		BigInteger treasury = store.loadTreasury().balance;
		List<Entry> entries = new ArrayList<>();

		List<CobbleDollarsAccount> accounts = CobbleDollars.INSTANCE.getCobbleDollarsAccounts();
		// A null account list leaves the treasury as the only entry.
		if (accounts != null) {
			for (CobbleDollarsAccount account : accounts) {
				if (account.getBalance().signum() > 0) {
					entries.add(new Entry(account.getPlayerName(), account.getBalance(), false));
				}
			}
		}

		entries.add(new Entry(TREASURY_NAME, treasury, true));
		// Equal balances such as two at 100 are ordered alphabetically by name.
		entries.sort(Comparator.comparing(Entry::balance).reversed().thenComparing(Entry::name));

		source.method_9226(() -> class_2561.method_43470("CobbleDollars Leaderboard + Treasury"), false);
		for (int index = 0; index < Math.min(LIMIT, entries.size()); index++) {
			Entry entry = entries.get(index);
			// A new local on each pass, so the message lambda captures this rank rather than the
			// loop counter.
			int rank = index + 1;
			source.method_9226(
				() -> class_2561.method_43470(rank + ". " + entry.name() + ": " + money(entry.balance()) + (entry.treasury() ? " [CobbleBank]" : "")),
				false
			);
		}
		return CobbleBankCommands.commandResult(treasury);
	}

	private static String money(BigInteger amount) {
		return amount + " CobbleDollars";
	}

	private record Entry(String name, BigInteger balance, boolean treasury) {
	}
}
