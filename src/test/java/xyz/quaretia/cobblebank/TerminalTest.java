/*
 * Drives the terminal block and its screen through a Session: placing, using, breaking and the
 * collision shapes, then actions sent by clicking or as raw payloads. Each action gets an answer,
 * either a balance payload or a new open payload carrying both balances and a message. Setup
 * leaves Alice with 10,000 in the wallet and 10,000 in the bank.
 */
package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.quaretia.cobblebank.Session.assertHas;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The terminal block as the game calls it, and its actions sent from the screen. The screen is 480x320, so the
 * panel starts at 60,21: amount field 100,160; target field 320,250; wallet card 300,100; deposit 330,160;
 * withdraw 330,190; transfer 330,270.
 */
class TerminalTest {
	@TempDir
	Path save;
	Session s;

	@BeforeEach
	void start() {
		s = new Session(save);
		s.run("join Alice", "join Bob", "wallet Alice 20000", "wallet Bob 0", "Alice: bank deposit 10k");
	}

	@Test
	void placingWritesBothHalvesWhereThereIsRoom() {
		// The terminal fills two blocks, so placing it writes a bottom half and a top half, both
		// unlit.
		assertHas(s.run("place Alice 0 64 0 east", "block 0 64 0", "block 0 65 0"),
			"0 64 0: cobblebank:bank_terminal[facing=east,part=bottom,on=false], light 0",
			"0 65 0: cobblebank:bank_terminal[facing=east,part=top,on=false]");
		// Both placements are refused. At y 319 the top half would be above the build limit, so
		// the block stays air.
		assertHas(s.run("place Alice 0 63 0 east", "place Alice 5 319 5 east", "block 5 319 5"),
			"could not place cobblebank:bank_terminal at 0 63 0", "could not place cobblebank:bank_terminal at 5 319 5", "5 319 5: minecraft:air");
	}

	@Test
	void usingLightsUpBothHalvesForAHundredTicks() {
		s.run("place Alice 0 64 0 north");
		// Using the top half works like using the bottom: it plays the open sound, sends both
		// balances, and lights both halves to level 10.
		assertHas(s.run("use Alice 0 65 0", "block 0 64 0", "block 0 65 0"),
			"[world] sound cobblebank:block.atm_open at 0 64 0", "[Alice] payload BankTerminalOpenPayload[walletBalance=10000, bankBalance=10000,",
			"part=bottom,on=true], light 10", "part=top,on=true], light 10");
		// The halves stay lit after 99 ticks and turn off on the 100th.
		assertHas(s.run("tick 99", "block 0 64 0", "tick", "block 0 64 0", "block 0 65 0"), "on=true", "part=bottom,on=false]", "part=top,on=false]");
	}

	@Test
	void breakingEitherHalfRemovesBothAndDropsOneTerminal() {
		s.run("place Alice 0 64 0 north", "place Alice 4 64 0 north");
		String top = s.run("break Alice 0 65 0", "block 0 64 0");
		assertHas(top, "[world] drop cobblebank:bank_terminal at 0 64 0", "0 64 0: minecraft:air");
		// Counting "drop " shows that breaking either half drops exactly one terminal item.
		assertEquals(1, top.split("drop ").length - 1);
		String bottom = s.run("break Alice 4 64 0", "block 4 65 0");
		assertHas(bottom, "4 65 0: minecraft:air");
		assertEquals(1, bottom.split("drop ").length - 1);
	}

	@Test
	void aLoneHalfTurnsToAir() {
		s.run("place Alice 0 64 0 north", "place Alice 4 64 0 north");
		// Clearing one half without breaking it leaves the other half alone, and that half then
		// turns to air.
		assertHas(s.run("clear 0 65 0", "block 0 64 0", "clear 4 64 0", "block 4 65 0"), "0 64 0: minecraft:air", "4 65 0: minecraft:air");
	}

	@Test
	void shapesTurnWithTheFacing() {
		// Each facing turns the same 10×14×2 box to the front edge, in block pixels from 0 to 16.
		String[][] fronts = { { "north", "3,0,0-13,14,2" }, { "south", "3,0,14-13,14,16" }, { "west", "0,0,3-2,14,13" }, { "east", "14,0,3-16,14,13" } };
		for (int i = 0; i < fronts.length; i++) {
			String out = s.run("place Alice " + 3 * i + " 64 0 " + fronts[i][0], "block " + 3 * i + " 65 0");
			assertTrue(out.contains("shape [" + fronts[i][1] + " "), out);
		}
	}

	/** Each answer from the server opens a fresh screen, so every action fills the fields again. */
	private String act(String amount, String target, boolean fromWallet, String button) {
		// The wallet card is clicked only for wallet transfers. Otherwise a block query fills that
		// step and the screen keeps its default bank source.
		return s.run("click 100 160", "type " + amount, "click 320 250", "type " + target, fromWallet ? "click 300 100" : "block 0 64 0", "click " + button);
	}

	@Test
	void screenDepositsAndWithdraws() {
		s.run("place Alice 0 64 0 north", "use Alice 0 64 0");
		// A 4k deposit from the 10,000 wallet leaves 6,000 in the wallet and 14,000 in the bank.
		assertHas(act("4k", "", false, "330 160"), "[Alice] payload BankBalancePayload[balance=14000,", "walletBalance=6000, bankBalance=14000,", "message=Deposito feito: 4000.]");
		assertHas(act("4k", "", false, "330 190"), "walletBalance=10000, bankBalance=10000,", "message=Saque feito: 4000.]");
		// A refusal still reopens the screen, with unchanged balances and the reason as the
		// message.
		assertHas(act("40k", "", false, "330 160"), "walletBalance=10000, bankBalance=10000,", "message=Voce nao tem esse valor na carteira.]");
		assertHas(act("40k", "", false, "330 190"), "message=Voce nao tem esse valor no banco.]");
	}

	@Test
	void screenTransfersFromTheBankOrTheWallet() {
		s.run("place Alice 0 64 0 north", "use Alice 0 64 0");
		// A bank-sourced transfer takes 300 from the bank and leaves the wallet alone. Bob
		// receives it in his wallet.
		assertHas(act("300", "Bob", false, "330 270") + s.run("Bob: bank balance"), "message=PIX enviado do banco: 300.]", "walletBalance=10000, bankBalance=9700,", "[Bob] Carteira: 300");
		// A wallet-sourced transfer takes the next 300 from the wallet, so Bob now has 600.
		assertHas(act("300", "Bob", true, "330 270") + s.run("Bob: bank balance"), "message=Transferencia enviada: 300.]", "walletBalance=9700, bankBalance=9700,", "[Bob] Carteira: 600");
	}

	@Test
	void badActionsAndTargetsAreAnsweredOnTheTerminal() {
		s.run("join Carl", "leave Carl", "place Alice 0 64 0 north", "use Alice 0 64 0");
		// A target of a single space counts as no target.
		assertHas(act("1k", " ", false, "330 270"), "message=Informe o player que vai receber.]");
		assertHas(act("1k", "Carl", false, "330 270"), "message=Esse jogador precisa estar online.]");
		assertHas(act("1k", "Alice", true, "330 270"), "message=Voce nao pode transferir para si mesmo.]");
		// These payloads bypass the screen, so the server must refuse an unknown action, an
		// unparsable amount and a zero amount on its own.
		ClientPlayNetworking.send(new BankTerminalActionPayload("steal", "1k", "", "bank"));
		ClientPlayNetworking.send(new BankTerminalActionPayload("deposit", "1,5k", "", "bank"));
		ClientPlayNetworking.send(new BankTerminalActionPayload("deposit", "0", "", "bank"));
		assertHas(String.join("\n", s.out), "message=Acao invalida.]", "message=Valor invalido.]", "message=O valor precisa ser maior que zero.]");
		// None of the refused actions moved any money.
		assertHas(s.run("Alice: bank balance"), "Carteira: 10000 CobbleDollars | Banco: 10000");
	}

	@Test
	void closingTheScreenTurnsTheTerminalOff() {
		// Closing the screen with Escape turns both halves off before the 100-tick timeout.
		s.run("place Alice 0 64 0 north", "use Alice 0 65 0", "key 256");
		assertFalse(s.run("render").contains("bank_terminal_panel"));
		assertHas(s.run("block 0 64 0", "block 0 65 0"), "part=bottom,on=false]", "part=top,on=false]");
		// Leaving the game with the screen open also turns the terminal off.
		s.run("use Alice 0 64 0", "leave Alice");
		assertFalse(s.run("block 0 64 0").contains("on=true"));
	}
}
