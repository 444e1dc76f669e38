/*
 * Sends a player their bank balance as a decimal string, together with the two client HUD flags
 * from the config, and does nothing when the client cannot receive that payload.
 */
package xyz.quaretia.cobblebank;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class CobbleBankSync {
	private CobbleBankSync() {
	}

	public static void sync(class_3222 player) {
		if (!ServerPlayNetworking.canSend(player, BankBalancePayload.ID)) {
			return;
		}
		BankStore store = BankStore.forServer(player.method_5682());
		CobbleBankConfig config = store.loadConfig();
		BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
		ServerPlayNetworking.send(player, new BankBalancePayload(
				account.balance.toString(),
				config.clientHudEnabled,
				config.clientHudFeedEnabled
		));
	}
}
