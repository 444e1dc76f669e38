/*
 * Works BankStore directly over files under the save's cobblebank folder, plus commands through a
 * Session. It checks the transaction log, clamping and filling of an edited config, defaults for
 * bad files, the floor at zero for balances and the treasury, and log rotation.
 */
package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StoreTest {
	@TempDir
	Path save;
	BankStore store;
	Path root;

	@BeforeEach
	void start() {
		// The store is built on its own server over the same temp save. Its files therefore share
		// the same root as any Session in the test.
		store = BankStore.forServer(new MinecraftServer(save, line -> { }));
		root = save.resolve("cobblebank");
	}

	@Test
	void commandsWriteTheTransactionLog() throws Exception {
		Session s = new Session(save);
		s.run("join Alice op", "wallet Alice 15000", "Alice: bank deposit 10k", "Alice: bank admin treasury add 5");
		List<String> rows = Files.readAllLines(root.resolve("transactions.tsv"));
		assertEquals(2, rows.size());
		// Joining and setting a wallet write no rows. Only the deposit and the treasury add
		// appear, each ending in kind, actor, target, amount and 0.
		assertTrue(rows.get(0).endsWith("\tdeposit\tAlice\tAlice\t10000\t0"), rows.get(0));
		assertTrue(rows.get(1).endsWith("\ttreasury_add\tAlice\ttreasury\t5\t0"), rows.get(1));
	}

	@Test
	void editedConfigIsReadSanitisedAndRewritten() throws Exception {
		Session s = new Session(save);
		Files.createDirectories(root);
		// Every one of these values is out of range except the interest rate of 25,000 ppm, which
		// shows as 2.5%.
		Files.writeString(root.resolve("config.json"), "{\"interestPartsPerMillion\": 25000, \"interestIntervalTicks\": 0,"
			+ " \"transferTaxBasisPoints\": 20000, \"transactionLogMaxKilobytes\": -1, \"clientHudFeedEnabled\": false,"
			+ " \"allAdvancementGroupsCompletedBonusPartsPerMillion\": -3}");
		String out = s.run("console: bank config");
		assertTrue(out.contains("juros=2.5% a cada 1 ticks") && out.contains("feed=off"), out);
		JsonObject config = JsonParser.parseString(Files.readString(root.resolve("config.json"))).getAsJsonObject();
		// An interval of 0 is raised to 1, tax above 10,000 basis points (100%) is cut to 10,000,
		// a negative log size falls back to 64 KB, and a negative all-groups bonus becomes 0.
		assertEquals(1, config.get("interestIntervalTicks").getAsInt());
		assertEquals(10000, config.get("transferTaxBasisPoints").getAsInt());
		assertEquals(64, config.get("transactionLogMaxKilobytes").getAsInt());
		assertEquals(0, config.get("allAdvancementGroupsCompletedBonusPartsPerMillion").getAsInt());
		// The missing group list is filled with 6 default groups, and the file is rewritten.
		assertEquals(6, config.getAsJsonArray("advancementInterestGroups").size());
	}

	@Test
	void nullGroupListsAndValuesAreFilledIn() throws Exception {
		Files.createDirectories(root);
		// Nulls and out-of-range numbers inside a group get filled or clamped, while the null
		// second entry is left as it is.
		Files.writeString(root.resolve("config.json"), "{\"advancementInterestGroups\": [{\"name\": null,"
			+ " \"includeAdvancementPrefixes\": null, \"completedAdvancementsPerBonus\": 0, \"bonusPartsPerMillion\": 2000000}, null]}");
		CobbleBankConfig.AdvancementInterestGroup group = store.loadConfig().advancementInterestGroups[0];
		assertEquals("", group.name);
		assertArrayEquals(new String[0], group.includeAdvancementPrefixes);
		assertArrayEquals(new String[0], group.requiredAdvancements);
		// A per-bonus count of 0 becomes 1, and a bonus of 2,000,000 ppm is capped at 1,000,000.
		assertEquals(1, group.completedAdvancementsPerBonus);
		assertEquals(1_000_000, group.bonusPartsPerMillion);
		assertNull(store.loadConfig().advancementInterestGroups[1]);
	}

	@Test
	void malformedOrNullFilesFallBackToDefaults() throws Exception {
		Files.createDirectories(root.resolve("accounts"));
		// Unparsable JSON gives the defaults and is overwritten with them. A literal null config
		// or account file also falls back to defaults, and an account balance falls back to zero.
		Files.writeString(root.resolve("config.json"), "{ not json");
		assertEquals(1200, store.loadConfig().interestIntervalTicks);
		assertTrue(Files.readString(root.resolve("config.json")).contains("\"interestIntervalTicks\": 1200"));
		Files.writeString(root.resolve("config.json"), "null");
		assertEquals(7, store.loadConfig().interestPartsPerMillion);
		UUID id = UUID.randomUUID();
		Files.writeString(root.resolve("accounts/" + id + ".json"), "null");
		assertEquals(BigInteger.ZERO, store.loadAccount(id, "Ann").balance);
	}

	@Test
	void negativeBalancesLoadAsZeroWithoutRewritingTheFile() throws Exception {
		UUID id = UUID.randomUUID();
		Path file = root.resolve("accounts/" + id + ".json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "{\"playerName\": \"Old\", \"balance\": -50}");
		// The negative balance reads as zero and the name comes from the caller. The file keeps
		// its -50 until something saves the account.
		BankAccount account = store.loadAccount(id, "New");
		assertEquals(BigInteger.ZERO, account.balance);
		assertEquals("New", account.playerName);
		assertTrue(Files.readString(file).contains("-50"));
		Files.writeString(root.resolve("treasury.json"), "{\"balance\": -9}");
		assertEquals(BigInteger.ZERO, store.loadTreasury().balance);
	}

	@Test
	void treasuryNeverGoesBelowZero() {
		store.addTreasury(BigInteger.valueOf(100));
		// Removing more than the treasury holds fails and changes nothing. Removing exactly the
		// balance succeeds and leaves zero.
		assertFalse(store.removeTreasury(BigInteger.valueOf(101)));
		assertEquals(BigInteger.valueOf(100), store.loadTreasury().balance);
		assertTrue(store.removeTreasury(BigInteger.valueOf(100)));
		// Adding -5 to the now empty treasury leaves it at zero, not -5.
		store.addTreasury(BigInteger.valueOf(-5));
		assertEquals(BigInteger.ZERO, store.loadTreasury().balance);
	}

	@Test
	void logRowsKeepSixColumnsAndRotate() throws Exception {
		CobbleBankConfig config = new CobbleBankConfig();
		// Column 0 is skipped in the check below. In the rest, the tab inside the kind becomes a
		// space, a blank or null name becomes "-", and a null amount is written as 0.
		store.log(config, "a\tb", " ", null, null, BigInteger.TWO);
		Path log = root.resolve("transactions.tsv");
		String[] columns = Files.readString(log).stripTrailing().split("\t", -1);
		assertEquals(List.of("a b", "-", "-", "0", "2"), List.of(columns).subList(1, 6));
		assertEquals(6, columns.length);

		config.transactionLogMaxKilobytes = 64;
		// Filling the log to exactly the 64 KB limit makes the next write move the old file to
		// transactions.tsv.1 first, so the new log holds just one row.
		Files.writeString(log, "x".repeat(64 * 1024));
		store.log(config, "next", "p", "q", BigInteger.ONE, BigInteger.ZERO);
		assertEquals(64 * 1024, Files.size(root.resolve("transactions.tsv.1")));
		assertEquals(1, Files.readAllLines(log).size());

		config.transactionLogEnabled = false;
		store.log(config, "off", "p", "q", BigInteger.ONE, BigInteger.ZERO);
		// With logging disabled, no row is added.
		assertEquals(1, Files.readAllLines(log).size());
	}
}
