/*
 * Registers the bank command tree with Brigadier and implements each subcommand as a static
 * handler. Each handler validates the parsed amount, loads state from the server's BankStore,
 * changes it, logs the change and reports back to the source. Player handlers move money between
 * the CobbleDollars wallet, through CobbleDollarsWallet, and the stored BankAccount. The admin
 * branch edits accounts and the treasury directly. Every handler that changes a player's bank
 * balance saves the account, calls store.log and then calls CobbleBankSync.sync for that player.
 * Handlers that refuse an action tell the source why and return 0; the others mostly return the
 * amount involved, capped by commandResult.
 */
package xyz.quaretia.cobblebank;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.math.BigInteger;
import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2191;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class CobbleBankCommands {
	/**
	 * Shared by all handlers; every handler that reads it first reassigns it from
	 * store.loadConfig(), so it holds whichever config the most recent command loaded.
	 */
	private static CobbleBankConfig config = new CobbleBankConfig();

	private CobbleBankCommands() {
	}

	/**
	 * Every "amount" argument is a plain word rather than a number, so its value always goes
	 * through amount() and MoneyParser. Every "target" argument uses class_2191's argument type
	 * and yields a collection of GameProfiles, which the handlers narrow to exactly one online
	 * player. Only the admin subtree and reload carry the source.method_9259(2) requirement.
	 * "treasury" appears twice: at the top level it only reads, while under admin it has add,
	 * remove and payout.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("bank")
			.then(class_2170.method_9247("balance")
				.executes(context -> balance(context.getSource())))
			.then(class_2170.method_9247("deposit")
				.then(class_2170.method_9244("amount", StringArgumentType.word())
					.executes(context -> deposit(context.getSource(), amount(context, "amount")))))
			.then(class_2170.method_9247("withdraw")
				.then(class_2170.method_9244("amount", StringArgumentType.word())
					.executes(context -> withdraw(context.getSource(), amount(context, "amount")))))
			.then(class_2170.method_9247("pay")
				.then(class_2170.method_9244("target", class_2191.method_9329())
					.then(class_2170.method_9244("amount", StringArgumentType.word())
						.executes(context -> pay(
							context.getSource(),
							class_2191.method_9330(context, "target"),
							amount(context, "amount")
						)))))
			.then(class_2170.method_9247("leaderboard")
				.executes(context -> CobbleBankLeaderboard.show(context.getSource())))
			.then(class_2170.method_9247("treasury")
				.executes(context -> treasury(context.getSource())))
			.then(class_2170.method_9247("config")
				.executes(context -> config(context.getSource())))
			.then(class_2170.method_9247("admin")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("set")
					.then(class_2170.method_9244("target", class_2191.method_9329())
						.then(class_2170.method_9244("amount", StringArgumentType.word())
							.executes(context -> adminSet(
								context.getSource(),
								class_2191.method_9330(context, "target"),
								amount(context, "amount")
							)))))
				.then(class_2170.method_9247("add")
					.then(class_2170.method_9244("target", class_2191.method_9329())
						.then(class_2170.method_9244("amount", StringArgumentType.word())
							.executes(context -> adminAdd(
								context.getSource(),
								class_2191.method_9330(context, "target"),
								amount(context, "amount")
							)))))
				.then(class_2170.method_9247("remove")
					.then(class_2170.method_9244("target", class_2191.method_9329())
						.then(class_2170.method_9244("amount", StringArgumentType.word())
							.executes(context -> adminRemove(
								context.getSource(),
								class_2191.method_9330(context, "target"),
								amount(context, "amount")
							)))))
				.then(class_2170.method_9247("treasury")
					.then(class_2170.method_9247("add")
						.then(class_2170.method_9244("amount", StringArgumentType.word())
							.executes(context -> adminTreasuryAdd(
								context.getSource(),
								amount(context, "amount")
							))))
					.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("amount", StringArgumentType.word())
							.executes(context -> adminTreasuryRemove(
								context.getSource(),
								amount(context, "amount")
							))))
					.then(class_2170.method_9247("payout")
						.then(class_2170.method_9244("target", class_2191.method_9329())
							.then(class_2170.method_9244("amount", StringArgumentType.word())
								.executes(context -> adminTreasuryPayout(
									context.getSource(),
									class_2191.method_9330(context, "target"),
									amount(context, "amount")
								)))))
				)
			)
			.then(class_2170.method_9247("reload")
				.requires(source -> source.method_9259(2))
				.executes(context -> reload(context.getSource())))
		);
	}

	/**
	 * Shows the wallet and the bank side by side and returns the bank balance through
	 * commandResult, so a bank balance of 300 yields 300.
	 */
	private static int balance(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		BankStore store = store(source);
		config = store.loadConfig();

		BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
		tell(source, "Carteira: " + money(CobbleDollarsWallet.get(player)) + " | Banco: " + money(account.balance));
		return commandResult(account.balance);
	}

	/**
	 * The wallet is checked with has before the store is touched, and checked again through
	 * tryRemove. A false result from either returns 0 before the bank balance changes.
	 */
	private static int deposit(class_2168 source, BigInteger amount) throws CommandSyntaxException {
		requirePositive(amount);
		class_3222 player = source.method_9207();
		if (!CobbleDollarsWallet.has(player, amount)) {
			tell(source, "Voce nao tem CobbleDollars suficientes na carteira.");
			return 0;
		}

		BankStore store = store(source);
		config = store.loadConfig();
		BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
		if (!CobbleDollarsWallet.tryRemove(player, amount)) {
			tell(source, "Voce nao tem CobbleDollars suficientes na carteira.");
			return 0;
		}

		// The bank is credited only after tryRemove succeeded, so a failed removal leaves both the
		// wallet and the account as they were.
		account.balance = account.balance.add(amount);
		store.saveAccount(player.method_5667(), account);
		store.log(config, "deposit", player.method_7334().getName(), player.method_7334().getName(), amount, BigInteger.ZERO);
		CobbleBankSync.sync(player);
		tell(source, "Deposito feito: " + money(amount) + ". Saldo no banco: " + money(account.balance) + ".");
		return commandResult(amount);
	}

	/**
	 * Refuses when the stored balance is below the amount; balance 100 with amount 150 gives
	 * compareTo below 0 and returns 0 with nothing changed. An amount equal to the balance is
	 * allowed and leaves the balance at 0.
	 */
	private static int withdraw(class_2168 source, BigInteger amount) throws CommandSyntaxException {
		requirePositive(amount);
		class_3222 player = source.method_9207();
		BankStore store = store(source);
		config = store.loadConfig();
		BankAccount account = store.loadAccount(player.method_5667(), player.method_7334().getName());
		if (account.balance.compareTo(amount) < 0) {
			tell(source, "Voce nao tem esse valor no banco.");
			return 0;
		}

		// The in-memory account is debited and the wallet credited before saveAccount persists the
		// new balance.
		account.balance = account.balance.subtract(amount);
		CobbleDollarsWallet.add(player, amount);
		store.saveAccount(player.method_5667(), account);
		store.log(config, "withdraw", player.method_7334().getName(), player.method_7334().getName(), amount, BigInteger.ZERO);
		CobbleBankSync.sync(player);
		tell(source, "Saque feito: " + money(amount) + ". Saldo no banco: " + money(account.balance) + ".");
		return commandResult(amount);
	}

	/**
	 * Moves wallet money, not bank balance: CobbleBankTransfers.walletTransfer performs the
	 * transfer and supplies the message shown. Before that, the target must be exactly one profile
	 * whose id resolves to an online player, and paying yourself is refused by comparing the
	 * method_5667() values of both players.
	 */
	private static int pay(class_2168 source, Collection<GameProfile> targets, BigInteger amount)
		throws CommandSyntaxException {
		requirePositive(amount);
		if (targets.size() != 1) {
			tell(source, "Escolha exatamente um jogador.");
			return 0;
		}

		class_3222 payer = source.method_9207();
		GameProfile targetProfile = targets.iterator().next();
		class_3222 target = source.method_9211().method_3760().method_14602(targetProfile.getId());
		if (target == null) {
			tell(source, "Esse jogador precisa estar online para receber pelo CobbleBank MVP.");
			return 0;
		}
		if (payer.method_5667().equals(target.method_5667())) {
			tell(source, "Voce nao pode transferir para si mesmo.");
			return 0;
		}

		BankStore store = store(source);
		config = store.loadConfig();
		TransferResult result = CobbleBankTransfers.walletTransfer(payer, target, amount, "pay");
		tell(source, result.message());
		// The message is shown either way; only a successful result returns the requested amount.
		return result.success() ? commandResult(amount) : 0;
	}

	/**
	 * Read-only; returns the treasury balance through commandResult.
	 */
	private static int treasury(class_2168 source) {
		BankStore store = store(source);
		config = store.loadConfig();
		BankTreasury treasury = store.loadTreasury();
		tell(source, "Tesouraria do banco: " + money(treasury.balance) + ".");
		return commandResult(treasury.balance);
	}

	/**
	 * Dividing parts per million by 10000.0 gives a percentage, and Double's string form prints
	 * it: 10 shows as 0.001% and 8 shows as 8.0E-4%.
	 */
	private static int config(class_2168 source) {
		config = store(source).loadConfig();
		tell(source,
			"CobbleBank config: transferencias sem taxa" + ", juros=" + (config.interestPartsPerMillion / 10000.0)
				+ "% a cada " + config.interestIntervalTicks + " ticks, bonus conquistas="
				+ onOff(config.advancementInterestEnabled) + ", coruja+=" + (config.corujaPlusInterestPartsPerMillion / 10000.0)
				+ "%, coruja++=" + (config.corujaPlusPlusInterestPartsPerMillion / 10000.0) + "%, logs="
				+ onOff(config.transactionLogEnabled) + ", hud=" + onOff(config.clientHudEnabled) + ", feed="
				+ onOff(config.clientHudFeedEnabled) + "."
		);
		return 1;
	}

	/**
	 * Overwrites the balance rather than adding to it. It is the only admin handler that accepts
	 * zero, so it can empty an account. The new value, not the difference, is what gets logged and
	 * returned.
	 */
	private static int adminSet(class_2168 source, Collection<GameProfile> targets, BigInteger amount) {
		requirePositiveOrZero(amount);
		class_3222 target = onlineTarget(source, targets);
		if (target == null) {
			return 0;
		}
		BankStore store = store(source);
		config = store.loadConfig();
		BankAccount account = store.loadAccount(target.method_5667(), target.method_7334().getName());
		account.balance = amount;
		store.saveAccount(target.method_5667(), account);
		store.log(config, "admin_set", sourceName(source), target.method_7334().getName(), amount, BigInteger.ZERO);
		CobbleBankSync.sync(target);
		tell(source, "Saldo bancario de " + target.method_7334().getName() + " definido para " + money(amount) + ".");
		return commandResult(amount);
	}

	/**
	 * No upper bound is checked; BigInteger addition cannot overflow, and only the int returned is
	 * capped by commandResult.
	 */
	private static int adminAdd(class_2168 source, Collection<GameProfile> targets, BigInteger amount) {
		requirePositive(amount);
		class_3222 target = onlineTarget(source, targets);
		if (target == null) {
			return 0;
		}
		BankStore store = store(source);
		config = store.loadConfig();
		BankAccount account = store.loadAccount(target.method_5667(), target.method_7334().getName());
		account.balance = account.balance.add(amount);
		store.saveAccount(target.method_5667(), account);
		store.log(config, "admin_add", sourceName(source), target.method_7334().getName(), amount, BigInteger.ZERO);
		CobbleBankSync.sync(target);
		tell(source, "Adicionado " + money(amount) + " ao banco de " + target.method_7334().getName() + ".");
		return commandResult(amount);
	}

	private static int adminRemove(class_2168 source, Collection<GameProfile> targets, BigInteger amount) {
		requirePositive(amount);
		class_3222 target = onlineTarget(source, targets);
		if (target == null) {
			return 0;
		}
		BankStore store = store(source);
		config = store.loadConfig();
		BankAccount account = store.loadAccount(target.method_5667(), target.method_7334().getName());
		// Clamps to the current balance instead of refusing. With balance 30 and amount 50,
		// removed is 30 and the new balance is 0, and both the log and the result carry 30, not
		// 50.
		BigInteger removed = account.balance.min(amount);
		account.balance = account.balance.subtract(removed);
		store.saveAccount(target.method_5667(), account);
		store.log(config, "admin_remove", sourceName(source), target.method_7334().getName(), removed, BigInteger.ZERO);
		CobbleBankSync.sync(target);
		tell(source, "Removido " + money(removed) + " do banco de " + target.method_7334().getName() + ".");
		return commandResult(removed);
	}

	/**
	 * Changes the treasury through store.addTreasury without loading it here; no player account
	 * changes, so nothing is synced.
	 */
	private static int adminTreasuryAdd(class_2168 source, BigInteger amount) {
		requirePositive(amount);
		BankStore store = store(source);
		config = store.loadConfig();
		store.addTreasury(amount);
		store.log(config, "treasury_add", sourceName(source), "treasury", amount, BigInteger.ZERO);
		tell(source, "Adicionado " + money(amount) + " na tesouraria.");
		return commandResult(amount);
	}

	/**
	 * The boolean from removeTreasury decides the outcome; on false nothing is logged and 0 is
	 * returned.
	 */
	private static int adminTreasuryRemove(class_2168 source, BigInteger amount) {
		requirePositive(amount);
		BankStore store = store(source);
		config = store.loadConfig();
		if (!store.removeTreasury(amount)) {
			tell(source, "A tesouraria nao tem esse valor.");
			return 0;
		}
		store.log(config, "treasury_remove", sourceName(source), "treasury", amount, BigInteger.ZERO);
		tell(source, "Removido " + money(amount) + " da tesouraria.");
		return commandResult(amount);
	}

	/**
	 * Pays from the treasury into the target's wallet, not into their bank account, so no
	 * BankAccount is loaded, saved or synced. The treasury is debited first, and the wallet is
	 * credited only when that debit succeeds. The target also receives its own chat message.
	 */
	private static int adminTreasuryPayout(class_2168 source, Collection<GameProfile> targets, BigInteger amount) {
		requirePositive(amount);
		class_3222 target = onlineTarget(source, targets);
		if (target == null) {
			return 0;
		}
		BankStore store = store(source);
		config = store.loadConfig();
		if (!store.removeTreasury(amount)) {
			tell(source, "A tesouraria nao tem esse valor.");
			return 0;
		}
		CobbleDollarsWallet.add(target, amount);
		store.log(config, "treasury_payout", sourceName(source), target.method_7334().getName(), amount, BigInteger.ZERO);
		tell(source, "Tesouraria pagou " + money(amount) + " para " + target.method_7334().getName() + ".");
		target.method_7353(class_2561.method_43470("Voce recebeu " + money(amount) + " da tesouraria do CobbleBank."), false);
		return commandResult(amount);
	}

	/**
	 * Refreshes both this class's config and the cache in CobbleBankInterestTicker, so new
	 * interest settings apply without waiting for the ticker's 200-tick reload.
	 */
	private static int reload(class_2168 source) {
		config = store(source).loadConfig();
		CobbleBankInterestTicker.reload(source.method_9211());
		tell(source, "Config do CobbleBank recarregada. Transferencias sem taxa.");
		return 1;
	}

	/**
	 * A command's result for an amount; amounts past the int range give Integer.MAX_VALUE.
	 */
	static int commandResult(BigInteger amount) {
		return amount.min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
	}

	/**
	 * Each handler calls this once and reuses the returned store for all of its reads and writes.
	 */
	private static BankStore store(class_2168 source) {
		return BankStore.forServer(source.method_9211());
	}

	/**
	 * A NumberFormatException from MoneyParser is rethrown as an IllegalArgumentException that
	 * includes the raw text, so the word "abc" gives "Valor invalido: abc".
	 */
	private static BigInteger amount(CommandContext<class_2168> context, String name) {
		String raw = StringArgumentType.getString(context, name);
		try {
			return MoneyParser.parse(raw);
		} catch (NumberFormatException exception) {
			throw new IllegalArgumentException("Valor invalido: " + raw);
		}
	}

	/**
	 * Both zero and negative values are rejected; adminSet uses requirePositiveOrZero instead so
	 * that zero passes.
	 */
	private static void requirePositive(BigInteger amount) {
		if (amount.signum() <= 0) {
			throw new IllegalArgumentException("O valor precisa ser maior que zero.");
		}
	}

	private static void requirePositiveOrZero(BigInteger amount) {
		if (amount.signum() < 0) {
			throw new IllegalArgumentException("O valor nao pode ser negativo.");
		}
	}

	/**
	 * Tells the source why and returns null, so callers only need to return 0. A selector that
	 * matches two players is refused rather than narrowed to one.
	 */
	private static class_3222 onlineTarget(class_2168 source, Collection<GameProfile> targets) {
		if (targets.size() != 1) {
			tell(source, "Escolha exatamente um jogador.");
			return null;
		}
		GameProfile profile = targets.iterator().next();
		class_3222 target = source.method_9211().method_3760().method_14602(profile.getId());
		if (target == null) {
			tell(source, "Esse comando do CobbleBank exige que o jogador esteja online.");
			return null;
		}
		return target;
	}

	/**
	 * Passed as the actor argument of store.log in admin handlers, where player handlers pass the
	 * player's own name.
	 */
	private static String sourceName(class_2168 source) {
		return source.method_9214();
	}

	private static String onOff(boolean value) {
		return value ? "on" : "off";
	}

	/**
	 * Same format as the leaderboard's helper: 250 becomes "250 CobbleDollars".
	 */
	private static String money(BigInteger amount) {
		return amount + " CobbleDollars";
	}

	private static void tell(class_2168 source, String message) {
		source.method_9226(() -> class_2561.method_43470(message), false);
	}
}
