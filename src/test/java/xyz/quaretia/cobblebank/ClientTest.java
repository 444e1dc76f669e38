/*
 * Drives the client through a Session with scripted clicks, keys and renders, and reads the
 * printed draw calls. It checks the creative tab entry, when the HUD hides, the terminal panel's
 * cards and tooltips, the amount buttons, and tab completion of player names. Mouse coordinates
 * are screen pixels on a 480x320 screen.
 */
package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.quaretia.cobblebank.Session.assertHas;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client's side: the creative tab, the HUD and the terminal screen (panel at 60,21 on a 480x320 screen).
 */
class ClientTest {
	@TempDir
	Path save;

	/**
	 * Returns the first render line drawn at x 77 and the given y, or "" if none. The trailing
	 * space in the marker keeps y 15 from matching a line at y 156.
	 */
	private static String field(String render, int y) {
		String marker = " at 77," + y + " ";
		return render.lines().filter(line -> line.contains(marker)).findFirst().orElse("");
	}

	@Test
	void terminalItemSitsBeforeTheGildedChestWithItsTooltip() {
		String out = new Session(save).run("creative");
		assertTrue(out.startsWith("[creative] cobblebank:bank_terminal \"Terminal do CobbleBank\"\n"
			+ "[creative]   Deposite, saque e transfira CobbleDollars. (gray)\n[creative] cobblemon:gilded_chest"), out);
	}

	@Test
	void hudHidesWhenDisabledOrUnderTheTerminal() throws Exception {
		Session s = new Session(save);
		// Placing and using the terminal opens its screen, and the HUD must not draw while that
		// screen is up.
		s.run("join Alice", "place Alice 0 64 0 north", "use Alice 0 64 0");
		assertFalse(s.run("render").contains("cobblebank_background"));
		// Key 256 is Escape in GLFW codes, so this closes the screen before the config change.
		s.run("key 256");
		s.config("clientHudEnabled", false);
		// Rejoining resends the balance payload, which carries hudEnabled, so the disabled HUD
		// draws nothing at all.
		s.run("leave Alice", "join Alice");
		assertEquals("", s.run("render"));
	}

	@Test
	void screenDrawsThePanelOverTheBackgroundWithCardsAndTooltips() {
		Session s = new Session(save);
		// This leaves 1,999,999 in the bank and 500,001 in the wallet. They render as "1m" and
		// "500k", so the short form truncates instead of rounding.
		s.run("join Alice", "wallet Alice 2500000", "Alice: bank deposit 1999999", "place Alice 0 64 0 north", "use Alice 0 64 0");
		// The two numbers after render are the mouse position, used here to pick which tooltip
		// shows.
		String render = s.run("render 200 40");
		// The full-screen fill must come before the panel texture, or it would paint over the
		// panel.
		assertTrue(render.indexOf("fill 0,0 to 480,320") < render.indexOf("bank_terminal_panel.png at 60,21 size 360x278"), render);
		assertHas(render, "text \"1m\" at 151,117 #FF00FF25", "text \"500k\" at 310,117 #FFFFFFFF", "text \"Taxa atual: 0.0007% a cada 1200 ticks\"");
		assertFalse(render.contains("MISSING"), render);
		// Clicking the wallet card at 300,100 moves the #FF00FF25 highlight from the bank card to
		// the wallet card.
		assertHas(s.run("click 300 100", "render 100 100"), "text \"1m\" at 151,117 #FFFFFFFF", "text \"500k\" at 310,117 #FF00FF25", "\"Saldo guardado no banco.\"");
		assertHas(s.run("render 300 100"), "\"Dinheiro na sua carteira.\"");
		assertHas(s.run("render 330 270"), "\"Envia o valor para o jogador informado.\"");
	}

	@Test
	void amountButtonsAddToTheFieldAndClearEmptiesIt() {
		Session s = new Session(save);
		// Clicking 100,160 focuses the amount field, and "10k" is typed into it.
		s.run("join Alice", "place Alice 0 64 0 north", "use Alice 0 64 0", "click 100 160", "type 10k");
		// The button at 100,180 adds 1,000: 10,000 becomes 11,000. The trailing underscore is the
		// text cursor.
		assertEquals("[render] text \"11000_\" at 77,156 #FFE0E0E0", field(s.run("click 100 180", "render"), 156));
		// The next two buttons add 1,100,000 between them, giving 1,111,000.
		assertHas(field(s.run("click 200 180", "click 100 210", "render"), 156), "\"1111000_\"");
		// Clearing empties the amount field. Focusing the target field then shows the amount
		// field's hint text.
		assertHas(s.run("click 200 210", "click 320 250", "render"), "\"Ex: 10k, 250000, 1m\"");
		// Pressing deposit with an empty amount sends no payload to the server.
		assertFalse(s.run("click 330 160").contains("payload"));
	}

	@Test
	void tabCyclesOnlinePlayerNamesWithoutOnesOwn() {
		Session s = new Session(save);
		s.run("join Alice", "join bobby", "join Bob", "join Carl", "place Alice 0 64 0 north", "use Alice 0 64 0", "click 320 250");
		String names = "";
		for (int i = 0; i < 4; i++) {
			names += s.run("key 258", "render").lines().filter(line -> line.contains(" at 305,245 ")).findFirst().orElse("") + "\n";
		}
		// Tab cycles Bob, bobby, Carl and then wraps to Bob. Names sort without regard to case,
		// and Alice's own name is left out. The regex keeps only the quoted text from each line.
		assertEquals("\"Bob_\"\"bobby_\"\"Carl_\"\"Bob_\"", names.replaceAll("(?m)^.*text (\"[^\"]*\").*$\n", "$1"));
		// Three backspaces erase "Bob". After "b" is typed, tab cycles only the names starting
		// with b, so three presses go Bob, bobby, Bob.
		assertHas(s.run("key 259", "key 259", "key 259", "type b", "key 258", "key 258", "key 258", "render"), "text \"Bob_\" at 305,245");
	}
}
