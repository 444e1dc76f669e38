package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static xyz.quaretia.cobblebank.Session.assertHas;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * In a class of its own: the HUD keeps its state for the client's whole run, so the first sync is this JVM's.
 */
class HudTest {

	@Test
	void hudShowsTheBalanceAndASignedChangeForThirtyTicks(@TempDir Path save) throws Exception {
		Session s = new Session(save);
		Path account = s.accountFile("Alice");
		Files.createDirectories(account.getParent());
		Files.writeString(account, "{\"balance\": 1500}");
		s.run("join Alice", "wallet Alice 20000");
		String first = s.run("render");
		assertHas(first, "texture cobblebank:textures/gui/cobblebank_background.png at 365,302 size 54x14", "text \"1K\" at 382,305 #FFFFFFFF");
		assertFalse(first.contains("\"+"), first);

		s.run("Alice: bank deposit 10k");
		assertHas(s.run("tick 29", "render"), "text \"11K\" at 376,305", "text \"+10K\" at 370,293 #FF20AA20");
		assertFalse(s.run("tick", "render").contains("+10K"));
		assertHas(s.run("Alice: bank withdraw 2k", "render"), "text \"-2K\" at 376,293 #FFAA2000");
	}
}
