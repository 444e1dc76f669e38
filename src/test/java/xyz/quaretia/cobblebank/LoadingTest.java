/*
 * Runs a deposit and a balance query through a Session to show that the entrypoints register the
 * commands, the join handling and the payloads. 15,000 in the wallet minus a 10k deposit leaves
 * 5,000, with 10,000 saved to the account file and pushed to the client.
 */
package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
	@Test
	void entrypointsRegisterCommandsJoinAndPayloads(@TempDir Path save) throws Exception {
		Session session = new Session(save);
		session.run("join Alice", "wallet Alice 15000");
		String out = session.run("Alice: bank deposit 10k", "Alice: bank balance");

		assertTrue(out.contains("Carteira: 5000 CobbleDollars | Banco: 10000 CobbleDollars"), out);
		assertEquals("10000", session.account("Alice").get("balance").getAsString());
		assertTrue(out.contains("[Alice] payload BankBalancePayload[balance=10000,"), out);
	}
}
