/*
 * Runs the server side of the bank terminal screen. A client action is parsed, validated and
 * applied as a deposit, withdrawal or transfer against the player's wallet and stored bank
 * account. It is answered by resending the whole terminal state with a status message.
 * ACTIVE_TERMINALS remembers which terminal block each player opened, so that close can switch
 * both halves off again.
 */
package xyz.quaretia.cobblebank;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import xyz.quaretia.cobblebank.block.BankTerminalBlock;
import xyz.quaretia.cobblebank.block.BankTerminalPart;

public final class CobbleBankTerminal {
	/**
	 * Keyed by player UUID, so each player has at most one active terminal; opening another block
	 * replaces the earlier position.
	 */
	private static final Map<UUID, class_2338> ACTIVE_TERMINALS = new HashMap<>();

	private CobbleBankTerminal() {
	}

	/**
	 * Opening without a position records no terminal, so a later close leaves blocks untouched
	 * unless an earlier entry remains.
	 */
	public static void open(class_3222 player) {
		open(player, "");
	}

	public static void open(class_3222 player, class_2338 terminalPos) {
		ACTIVE_TERMINALS.put(player.method_5667(), terminalPos.method_10062());
		open(player, "");
	}

	/**
	 * Serves as the reply to every action: fresh wallet and bank balances, the player's effective
	 * tax and interest rates and the interval, with a null message sent as empty.
	 */
	public static void open(class_3222 player, String message) {
		if (!ServerPlayNetworking.canSend(player, BankTerminalOpenPayload.ID)) {
			return;
		}
		BankStore store = BankStore.forServer(player.method_5682());
		CobbleBankConfig config = store.loadConfig();
		BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
		ServerPlayNetworking.send(player, new BankTerminalOpenPayload(
				CobbleDollarsWallet.get(player).toString(),
				account.balance.toString(),
				CobbleBankBenefits.transferTaxBasisPoints(player, config),
				CobbleBankBenefits.interestPartsPerMillion(player, config),
				config.interestIntervalTicks,
				message == null ? "" : message
		));
	}

	public static void close(class_3222 player) {
		// Removing the entry first makes a repeated close, or a close after disconnect, a no-op.
		class_2338 pos = ACTIVE_TERMINALS.remove(player.method_5667());
		if (pos == null) {
			return;
		}
		class_2680 state = player.method_37908().method_8320(pos);
		if (!(state.method_26204() instanceof BankTerminalBlock block)) {
			return;
		}
		// Switch off both halves of the two-block terminal
		class_2338 basePos = state.method_11654(BankTerminalBlock.PART) == BankTerminalPart.TOP
				? pos.method_10074()
				: pos;
		class_2680 baseState = player.method_37908().method_8320(basePos);
		class_2680 topState = player.method_37908().method_8320(basePos.method_10084());
		// Both halves must still be this terminal block; a half-broken terminal is left as it is.
		if (baseState.method_27852(block) && topState.method_27852(block)) {
			player.method_37908().method_8652(basePos, baseState.method_11657(BankTerminalBlock.ON, false), 3);
			player.method_37908().method_8652(basePos.method_10084(), topState.method_11657(BankTerminalBlock.ON, false), 3);
		}
	}

	/**
	 * Every outcome ends in open, so the client always gets an updated screen; parse errors and
	 * amounts such as "-5k", which parses to -5000, stop before any balance changes.
	 */
	public static void handleAction(class_3222 player, BankTerminalActionPayload payload) {
		BigInteger amount;
		try {
			amount = MoneyParser.parse(payload.amount());
		} catch (NumberFormatException exception) {
			open(player, "Valor invalido.");
			return;
		}
		if (amount.signum() <= 0) {
			open(player, "O valor precisa ser maior que zero.");
			return;
		}

		if ("deposit".equals(payload.action())) {
			deposit(player, amount);
		} else if ("withdraw".equals(payload.action())) {
			withdraw(player, amount);
		} else if ("transfer".equals(payload.action())) {
			transfer(player, payload.target(), payload.source(), amount);
		} else {
			open(player, "Acao invalida.");
		}
	}

	private static void deposit(class_3222 player, BigInteger amount) {
		BankStore store = BankStore.forServer(player.method_5682());
		CobbleBankConfig config = store.loadConfig();
		BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
		// The wallet is debited first; if it lacks the amount, nothing has been changed yet.
		if (!CobbleDollarsWallet.tryRemove(player, amount)) {
			open(player, "Voce nao tem esse valor na carteira.");
			return;
		}
		account.balance = account.balance.add(amount);
		store.saveAccount(player.method_5667(), account);
		store.log(config, "terminal_deposit", player.method_7334().getName(), player.method_7334().getName(), amount, BigInteger.ZERO);
		CobbleBankSync.sync(player);
		open(player, "Deposito feito: " + amount + ".");
	}

	private static void withdraw(class_3222 player, BigInteger amount) {
		BankStore store = BankStore.forServer(player.method_5682());
		CobbleBankConfig config = store.loadConfig();
		BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
		if (account.balance.compareTo(amount) < 0) {
			open(player, "Voce nao tem esse valor no banco.");
			return;
		}
		// The check above keeps the bank balance from going negative; the wallet is credited
		// before the account is saved.
		account.balance = account.balance.subtract(amount);
		CobbleDollarsWallet.add(player, amount);
		store.saveAccount(player.method_5667(), account);
		store.log(config, "terminal_withdraw", player.method_7334().getName(), player.method_7334().getName(), amount, BigInteger.ZERO);
		CobbleBankSync.sync(player);
		open(player, "Saque feito: " + amount + ".");
	}

	private static void transfer(class_3222 player, String targetName, String source, BigInteger amount) {
		if (targetName == null || targetName.isBlank()) {
			open(player, "Informe o player que vai receber.");
			return;
		}
		// The receiver is looked up among online players by trimmed name.
		class_3222 target = player.method_5682().method_3760().method_14566(targetName.trim());
		if (target == null) {
			open(player, "Esse jogador precisa estar online.");
			return;
		}
		// Only the exact source "bank" spends from the bank; any other value, including null, pays
		// from the wallet.
		TransferResult result = "bank".equals(source)
				? CobbleBankTransfers.bankTransfer(player, target, amount, "terminal_transfer_bank")
				: CobbleBankTransfers.walletTransfer(player, target, amount, "terminal_transfer_wallet");
		open(player, result.message());
	}
}
