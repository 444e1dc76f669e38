/*
 * Credits interest to online players each time tick is called. It runs InterestCalculator on each
 * player's stored account at a per-player rate from CobbleBankBenefits. Config is cached in static
 * fields and reloaded from the store once 200 ticks have passed, or at once through reload. An
 * account is saved only when its balance or last interest tick changed. The log entry and client
 * sync happen only when interest was credited.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class CobbleBankInterestTicker {
	private static CobbleBankConfig cachedConfig;
	private static long lastConfigLoadTick = -1L;

	private CobbleBankInterestTicker() {
	}

	public static void tick(MinecraftServer server) {
		BankStore store = BankStore.forServer(server);
		long nowTick = server.method_30002().method_8510();
		CobbleBankConfig config = getConfig(store, nowTick);
		// When this is false the whole pass is skipped after a warning, so no player receives
		// interest.
		if (!config.interestOnlyForOnlinePlayers) {
			CobbleBankMod.LOGGER.warn("CobbleBank currently supports interest only for online players. Set interestOnlyForOnlinePlayers=true to silence this warning.");
			return;
		}
		// Ticks at or below zero skip the pass, after the config has already been refreshed.
		if (nowTick <= 0) {
			return;
		}

		for (class_3222 player : server.method_3760().method_14571()) {
			BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
			BigInteger previousBalance = account.balance;
			long previousInterestTick = account.lastInterestTick;
			int interestPartsPerMillion = CobbleBankBenefits.interestPartsPerMillion(player, config);
			InterestResult result = InterestCalculator.apply(account, config, nowTick, interestPartsPerMillion);
			if (!previousBalance.equals(account.balance) || previousInterestTick != account.lastInterestTick) {
				store.saveAccount(player.method_5667(), account);
			}
			if (result.hasInterest()) {
				store.log(config, "interest", "bank", player.method_7334().getName(), result.credited, BigInteger.ZERO);
				CobbleBankSync.sync(player);
			}
		}
	}

	public static void reload(MinecraftServer server) {
		cachedConfig = BankStore.forServer(server).loadConfig();
		lastConfigLoadTick = server.method_30002().method_8510();
	}

	private static CobbleBankConfig getConfig(BankStore store, long nowTick) {
		// Loaded at tick 1000, a call at 1199 reuses the cache because 199 < 200, while a call at
		// 1200 reloads. The starting value of -1 forces a load on the first call.
		if (cachedConfig == null || lastConfigLoadTick < 0L || nowTick - lastConfigLoadTick >= 200L) {
			cachedConfig = store.loadConfig();
			lastConfigLoadTick = nowTick;
		}
		return cachedConfig;
	}
}
