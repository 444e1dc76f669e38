/*
 * Runs the chat commands through a Session as an operator (Alice), a plain player (Bob) and the
 * console. It checks the printed replies, the account files and the balance payloads. It covers
 * moving money between wallet and bank, paying other players, leaderboards, the treasury, config
 * display and reload, and admin-only access.
 */
package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.quaretia.cobblebank.Session.assertHas;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
	@TempDir
	Path save;
	Session s;

	@BeforeEach
	void start() {
		s = new Session(save);
		// Alice joins as operator, so only she can reach admin and reload. Bob's wallet is set to
		// zero.
		s.run("join Alice op", "join Bob", "wallet Alice 15000", "wallet Bob 0");
	}

	@Test
	void balanceShowsWalletAndBank() {
		assertHas(s.run("Alice: bank balance"), "[Alice] Carteira: 15000 CobbleDollars | Banco: 0 CobbleDollars");
	}

	@Test
	void depositMovesWalletToBank() throws Exception {
		// Underscores are accepted inside amounts, so "1_500" deposits 1,500.
		assertHas(s.run("Alice: bank deposit 1_500", "Alice: bank balance"), "Deposito feito: 1500 CobbleDollars", "Carteira: 13500");
		assertEquals(1500, s.account("Alice").get("balance").getAsInt());
		// 20k is more than the 13,500 left in the wallet. The deposit is refused and neither
		// balance changes.
		assertHas(s.run("Alice: bank deposit 20k", "Alice: bank balance"), "Voce nao tem CobbleDollars suficientes na carteira.", "Carteira: 13500 CobbleDollars | Banco: 1500");
	}

	@Test
	void withdrawMovesBankToWallet() throws Exception {
		s.run("Alice: bank deposit 10k");
		// After the 10k deposit Alice has 5,000 in the wallet and 10,000 in the bank. Withdrawing
		// 2,500 leaves 7,500 in each, so 8k is then more than the bank holds.
		assertHas(s.run("Alice: bank withdraw 2500", "Alice: bank balance"), "Saque feito: 2500", "Carteira: 7500 CobbleDollars | Banco: 7500");
		assertHas(s.run("Alice: bank withdraw 8k"), "Voce nao tem esse valor no banco.");
		assertEquals(7500, s.account("Alice").get("balance").getAsInt());
	}

	@Test
	void payMovesWalletToOnlinePlayer() {
		assertHas(s.run("Alice: bank pay Bob 1k", "Bob: bank balance"), "[Bob] Alice te enviou 1000 CobbleDollars", "[Alice] Transferencia enviada: 1000.", "[Bob] Carteira: 1000");
	}

	@Test
	void payRefusesBadTargetsAndShortWallets() {
		// Carl becomes a known name but is offline, unlike Dave, who has never joined.
		s.run("join Carl", "leave Carl");
		assertHas(s.run("Alice: bank pay Alice 1k"), "Voce nao pode transferir para si mesmo.");
		assertHas(s.run("Alice: bank pay Carl 1k"), "Esse jogador precisa estar online");
		assertHas(s.run("Alice: bank pay Dave 1k"), "[Alice] error: Unknown player");
		// A selector that can match several players is refused even when it would resolve to one.
		assertHas(s.run("Alice: bank pay @a 1k"), "Escolha exatamente um jogador.");
		// The refusal names the needed amount, and the wallet keeps its 15,000.
		assertHas(s.run("Alice: bank pay Bob 16k", "Alice: bank balance"), "Voce precisa de 16000 na carteira", "Carteira: 15000");
	}

	@Test
	void zeroAndUnparsableAmountsAndTheConsoleAreRefused() {
		assertHas(s.run("Alice: bank deposit 0"), "[Alice] error: O valor precisa ser maior que zero.");
		assertHas(s.run("Alice: bank withdraw 1x"), "[Alice] error: Valor invalido: 1x");
		// The console has no player to act for, so even balance is an error there.
		assertHas(s.run("console: bank balance"), "[console] error:");
		assertHas(s.run("Alice: bank balance"), "Carteira: 15000 CobbleDollars | Banco: 0");
	}

	@Test
	void leaderboardsRankWalletsAndTreasuryTopTen() {
		s.run("Alice: bank admin treasury add 10k");
		// P1 to P11 get wallets of 1 to 11. Alice (15,000) is ranked first and the treasury
		// (10,000) second, P11 down to P4 fill places 3 to 10, and P3 and Bob (0) fall outside the
		// top ten.
		for (int i = 1; i <= 11; i++) {
			s.run("join P" + i, "wallet P" + i + " " + i);
		}
		// Both command roots must print the same leaderboard.
		for (String command : new String[] { "bank", "cobbledollars" }) {
			String out = s.run("Bob: " + command + " leaderboard");
			assertHas(out, "CobbleDollars Leaderboard + Treasury", "1. Alice: 15000 CobbleDollars", "2. Treasury: 10000 CobbleDollars [CobbleBank]", "10. P4: 4 CobbleDollars");
			assertFalse(out.contains("P3:") || out.contains("Bob:"), out);
		}
	}

	@Test
	void treasuryShowsItsBalance() {
		assertHas(s.run("Bob: bank treasury", "Alice: bank admin treasury add 2k", "Bob: bank treasury"), "Tesouraria do banco: 0 CobbleDollars.", "Tesouraria do banco: 2000 CobbleDollars.");
	}

	@Test
	void configShowsTheStoredRates() throws Exception {
		assertHas(s.run("Bob: bank config"), "% a cada 1200 ticks", "bonus conquistas=on", "logs=on");
		assertTrue(Files.exists(s.bank("config.json")));
	}

	@Test
	void adminSetsAddsAndRemovesBankBalances() throws Exception {
		// Setting a balance also pushes a balance payload to the online target.
		assertHas(s.run("Alice: bank admin set Bob 500"), "[Bob] payload BankBalancePayload[balance=500,", "definido para 500");
		s.run("Alice: bank admin add Bob 250");
		assertEquals(750, s.account("Bob").get("balance").getAsInt());
		// Removing more than Bob has takes only the 750 there and leaves zero instead of going
		// negative.
		assertHas(s.run("Alice: bank admin remove Bob 5000"), "Removido 750 CobbleDollars do banco de Bob.");
		assertEquals(0, s.account("Bob").get("balance").getAsInt());
		assertHas(s.run("Alice: bank admin add Bob 0"), "error: O valor precisa ser maior que zero.");
		s.run("join Carl", "leave Carl");
		// Unlike pay, admin balance changes reject an offline target with their own message.
		assertHas(s.run("Alice: bank admin set Carl 5"), "exige que o jogador esteja online");
	}

	@Test
	void adminMovesTreasury() {
		s.run("Alice: bank admin treasury add 10k");
		assertHas(s.run("Alice: bank admin treasury remove 4k"), "Removido 4000 CobbleDollars da tesouraria.");
		// 10k minus 4k leaves 6,000, so removing 7k is refused and the balance stays put.
		assertHas(s.run("Alice: bank admin treasury remove 7k", "Bob: bank treasury"), "A tesouraria nao tem esse valor.", "Tesouraria do banco: 6000");
		// A payout goes into the player's wallet, not the bank, and leaves 1,000 in the treasury.
		assertHas(s.run("Alice: bank admin treasury payout Bob 5k", "Bob: bank balance", "Bob: bank treasury"),
			"[Bob] Voce recebeu 5000 CobbleDollars da tesouraria", "[Bob] Carteira: 5000 CobbleDollars | Banco: 0", "Tesouraria do banco: 1000");
		assertHas(s.run("Alice: bank admin treasury payout Bob 2k", "Bob: bank balance"), "A tesouraria nao tem esse valor.", "Carteira: 5000");
	}

	@Test
	void adminAndReloadAreForOperatorsOnly() {
		assertHas(s.run("Alice: bank reload"), "[Alice] Config do CobbleBank recarregada.");
		// For a non-operator, reload and admin answer "Unknown or incomplete command", the same as
		// for a command that does not exist.
		assertHas(s.run("Bob: bank reload"), "[Bob] error: Unknown or incomplete command");
		assertHas(s.run("Bob: bank admin set Bob 1", "Bob: bank balance"), "[Bob] error: Unknown or incomplete command", "Banco: 0");
	}

	@Test
	void cobbleDollarsPayIsForOperators() {
		assertHas(s.run("Alice: cobbledollars pay Bob 100", "Bob: bank balance"), "Transferencia enviada: 100.", "[Bob] Carteira: 100");
		// A non-operator's cobbledollars pay is refused with a pointer to the terminal, and
		// nothing moves.
		assertHas(s.run("Bob: cobbledollars pay Alice 10", "Bob: bank balance"), "[Bob] error: Use o ATM do CobbleBank", "[Bob] Carteira: 100");
	}

	@Test
	void balanceIsSyncedOnJoinAndAfterChanges() {
		// Joining alone pushes the balance and both client toggles, before any bank action.
		assertHas(s.run("join Carl"), "[Carl] payload BankBalancePayload[balance=0, hudEnabled=true, feedEnabled=true]");
		assertHas(s.run("Alice: bank admin add Carl 42"), "[Carl] payload BankBalancePayload[balance=42,");
	}
}
