/*
 * Moves CobbleDollars from one online player to another. Payment comes from either the payer's
 * wallet or their stored bank balance, but is always credited to the receiver's wallet. Both paths
 * reject self-transfers by UUID and check funds before changing anything. They then log the event,
 * resync both players and message the receiver. No fee is charged: fee is zero and totalCost
 * equals amount in every result.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class CobbleBankTransfers {
	private CobbleBankTransfers() {
	}

	public static TransferResult walletTransfer(class_3222 payer, class_3222 target, BigInteger amount, String eventName) {
		if (payer.method_5667().equals(target.method_5667())) {
			return fail(amount, "Voce nao pode transferir para si mesmo.");
		}
		BankStore store = BankStore.forServer(payer.method_5682());
		CobbleBankConfig config = store.loadConfig();
		BigInteger fee = BigInteger.ZERO;
		BigInteger totalCost = amount;
		// tryRemove debits only when the wallet covers totalCost, so a failed check leaves both
		// wallets unchanged.
		if (!CobbleDollarsWallet.tryRemove(payer, totalCost)) {
			return new TransferResult(false, amount, fee, totalCost, "Voce precisa de " + totalCost + " na carteira para enviar " + amount + ".");
		}
		CobbleDollarsWallet.add(target, amount);
		store.log(config, eventName, payer.method_7334().getName(), target.method_7334().getName(), amount, fee);
		CobbleBankSync.sync(payer);
		CobbleBankSync.sync(target);
		target.method_7353(class_2561.method_43470(payer.method_7334().getName() + " te enviou " + amount + " CobbleDollars pelo CobbleBank."), false);
		return new TransferResult(true, amount, fee, totalCost, "Transferencia enviada: " + amount + ".");
	}

	public static TransferResult bankTransfer(class_3222 payer, class_3222 target, BigInteger amount, String eventName) {
		if (payer.method_5667().equals(target.method_5667())) {
			return fail(amount, "Voce nao pode transferir para si mesmo.");
		}
		BankStore store = BankStore.forServer(payer.method_5682());
		CobbleBankConfig config = store.loadConfig();
		BankAccount account = store.loadAccount(payer.method_5667(), payer.method_7334().getName());
		BigInteger fee = BigInteger.ZERO;
		BigInteger totalCost = amount;
		if (account.balance.compareTo(totalCost) < 0) {
			return new TransferResult(false, amount, fee, totalCost, "Voce precisa de " + totalCost + " no banco para enviar " + amount + ".");
		}
		// The payer's account is saved before the receiver's wallet is credited; a balance of 500
		// sending 200 stores 300 and adds 200 to the target's wallet.
		account.balance = account.balance.subtract(totalCost);
		store.saveAccount(payer.method_5667(), account);
		CobbleDollarsWallet.add(target, amount);
		store.log(config, eventName, payer.method_7334().getName(), target.method_7334().getName(), amount, fee);
		CobbleBankSync.sync(payer);
		CobbleBankSync.sync(target);
		target.method_7353(class_2561.method_43470(payer.method_7334().getName() + " te enviou " + amount + " CobbleDollars pelo CobbleBank."), false);
		return new TransferResult(true, amount, fee, totalCost, "PIX enviado do banco: " + amount + ".");
	}

	/**
	 * Failure results keep the success shape with a zero fee, so callers read message and success
	 * the same way.
	 */
	private static TransferResult fail(BigInteger amount, String message) {
		return new TransferResult(false, amount, BigInteger.ZERO, amount, message);
	}
}
