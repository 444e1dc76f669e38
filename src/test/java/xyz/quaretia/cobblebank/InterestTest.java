/*
 * Checks interest in three ways: ticks driven through a Session, direct calls to
 * InterestCalculator, and the per-player rate from CobbleBankBenefits and
 * AdvancementInterestBonuses. Players for the direct calls come from a local server. Advancements
 * are registered on that server and optionally completed for the player. Rates are in parts per
 * million of the bank balance.
 */
package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import me.lucko.fabric.api.permissions.v0.Permissions;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterestTest {
	@TempDir
	Path save;

	@Test
	void onlinePlayersEarnInterestOverServerTicks() throws Exception {
		Session s = new Session(save);
		// Bob leaves before any ticks, so only online Alice should earn interest.
		s.run("join Alice", "join Bob", "wallet Alice 1000000", "wallet Bob 1000000", "Alice: bank deposit 1m", "Bob: bank deposit 1m", "leave Bob");
		s.config("interestIntervalTicks", 100);
		String out = s.run("tick 150");
		// 1,000,000 at the default 7 ppm earns 7 per cycle. 150 ticks hold one whole 100-tick
		// cycle.
		assertEquals(1_000_007, s.account("Alice").get("balance").getAsInt());
		assertTrue(out.contains("[Alice] payload BankBalancePayload[balance=1000007,"), out);
		// 100 more ticks complete a second cycle: 1,000,000 + 2 × 7 = 1,000,014.
		s.run("tick 100");
		assertEquals(1_000_014, s.account("Alice").get("balance").getAsInt());
		assertEquals(1_000_000, s.account("Bob").get("balance").getAsInt());
		// The interest row names Alice and the 7 she was credited.
		assertTrue(Files.readString(s.bank("transactions.tsv")).contains("\tinterest\tbank\tAlice\t7\t0"));
	}

	@Test
	void reloadAppliesANewIntervalAtTheNextTick() throws Exception {
		Session s = new Session(save);
		s.run("join Alice", "console: bank admin set Alice 1m", "tick");
		s.config("interestIntervalTicks", 10);
		// After the reload, 20 ticks at the new 10-tick interval pay two cycles, 14 in all.
		s.run("tick 20");
		assertEquals(1_000_014, s.account("Alice").get("balance").getAsInt());
	}

	@Test
	void aStoredClockAheadOfTheWorldIsReset() throws Exception {
		Session s = new Session(save);
		s.run("join Alice", "console: bank admin set Alice 1m");
		s.config("interestIntervalTicks", 100);
		// The stored lastInterestTick of 5000 is ahead of the world clock, which has only just
		// started.
		Files.writeString(s.accountFile("Alice"),
			"{\"balance\": 1000000, \"lastInterestTick\": 5000}");
		s.run("tick 150");
		assertEquals(1_000_007, s.account("Alice").get("balance").getAsInt());
		// The clock is reset instead of waiting for tick 5000, one cycle is paid, and the stored
		// tick moves on to 101.
		assertEquals(101, s.account("Alice").get("lastInterestTick").getAsLong());
	}

	@Test
	void calculatorPaysWholeCyclesOnly() {
		CobbleBankConfig config = new CobbleBankConfig();
		config.interestIntervalTicks = 100;
		BankAccount account = new BankAccount();
		account.balance = BigInteger.valueOf(1_000_000);
		account.lastInterestTick = 10;
		// Only 109 − 10 = 99 ticks have passed since tick 10, short of one cycle, so nothing is
		// credited.
		assertEquals(BigInteger.ZERO, InterestCalculator.apply(account, config, 109).credited);
		// 250 ticks hold two whole cycles. At 1,000 ppm each cycle pays 1,000,000 × 1,000 /
		// 1,000,000 = 1,000.
		InterestResult result = InterestCalculator.apply(account, config, 260, 1000);
		assertEquals(2, result.cycles);
		assertEquals(BigInteger.valueOf(2000), result.credited);
		// The clock moves by whole cycles only: 10 + 2 × 100 = 210, and the 50 leftover ticks
		// carry over. This also shows the earlier call at 109 left the clock at 10.
		assertEquals(210, account.lastInterestTick);
		account.balance = BigInteger.ZERO;
		assertEquals(BigInteger.ZERO, InterestCalculator.apply(account, config, 900).credited);
		// An empty balance earns nothing, and the clock jumps straight to the current tick.
		assertEquals(900, account.lastInterestTick);
	}

	/**
	 * Each call builds its own server over the temp save, so players made here share nothing
	 * through a server.
	 */
	private class_3222 player(String name) {
		MinecraftServer server = new MinecraftServer(save, line -> { });
		return new class_3222(server, new GameProfile(UUID.randomUUID(), name), 0);
	}

	/**
	 * Registers the advancement id on the player's server and completes it for the player only
	 * when done is true.
	 */
	private static void advance(class_3222 player, String id, boolean done) {
		var entry = player.method_5682().method_3851().add(class_2960.method_60654(id));
		if (done) {
			player.method_14236().complete(entry);
		}
	}

	@Test
	void corujaRatesFollowThePermissionNodes() {
		CobbleBankConfig config = new CobbleBankConfig();
		config.transferTaxBasisPoints = 300;
		config.corujaPlusTransferTaxBasisPoints = 200;
		config.corujaPlusPlusTransferTaxBasisPoints = 100;
		class_3222 base = player("Base");
		class_3222 plus = player("Plus");
		class_3222 both = player("Both");
		Permissions.grant(plus.method_5667(), config.corujaPlusPermission);
		Permissions.grant(both.method_5667(), config.corujaPlusPermission);
		Permissions.grant(both.method_5667(), config.corujaPlusPlusPermission);
		// With default rates, a player with no node gets 7 ppm, a player with Coruja+ gets 8, and
		// a player holding both nodes gets 10.
		assertEquals(List.of(7, 8, 10), List.of(CobbleBankBenefits.interestPartsPerMillion(base, config),
			CobbleBankBenefits.interestPartsPerMillion(plus, config), CobbleBankBenefits.interestPartsPerMillion(both, config)));
		assertEquals(List.of(300, 200, 100), List.of(CobbleBankBenefits.transferTaxBasisPoints(base, config),
			CobbleBankBenefits.transferTaxBasisPoints(plus, config), CobbleBankBenefits.transferTaxBasisPoints(both, config)));
	}

	/**
	 * Sets the bonus for completing every group to 1,000 ppm so that its presence shows in the
	 * sums.
	 */
	private static CobbleBankConfig groups(CobbleBankConfig.AdvancementInterestGroup... groups) {
		CobbleBankConfig config = new CobbleBankConfig();
		config.advancementInterestGroups = groups;
		config.allAdvancementGroupsCompletedBonusPartsPerMillion = 1000;
		return config;
	}

	private static CobbleBankConfig.AdvancementInterestGroup group(String[] include, String[] exclude, String[] required,
		int perBonus, int bonus, int cap, int completion) {
		return new CobbleBankConfig.AdvancementInterestGroup("g", include, exclude, required, perBonus, bonus, cap, completion);
	}

	@Test
	void prefixGroupsCountDoneMatchesUpToTheCapAndAddTheCompletionBonus() {
		class_3222 player = player("A");
		advance(player, "a:x/1", true);
		advance(player, "a:x/2", true);
		advance(player, "a:x/skip", true);
		advance(player, "a:y/1", true);
		String[] include = { "a:x/" };
		String[] exclude = { "a:x/skip" };
		// The a:x/ prefix matches x/1, x/2 and x/skip, and the exclude list drops x/skip, leaving
		// 2. At 3 ppm per completed one that is 6. Every match is done, so the 50 completion bonus
		// and the 1,000 all-groups bonus are added.
		assertEquals(2 * 3 + 50 + 1000, AdvancementInterestBonuses.partsPerMillion(player,
			groups(group(include, exclude, new String[0], 1, 3, 100, 50))));
		// A cap of 5 limits the per-advancement part from 6 to 5.
		assertEquals(5 + 50 + 1000, AdvancementInterestBonuses.partsPerMillion(player,
			groups(group(include, exclude, new String[0], 1, 3, 5, 50))));
		// x/3 matches the prefix but is not completed, so the group is no longer complete.
		advance(player, "a:x/3", false);
		assertEquals(2 * 3, AdvancementInterestBonuses.partsPerMillion(player,
			groups(group(include, exclude, new String[0], 1, 3, 100, 50))));
		// With no include prefixes nothing matches, and an empty group pays nothing, not even the
		// all-groups bonus.
		assertEquals(0, AdvancementInterestBonuses.partsPerMillion(player,
			groups(group(new String[0], new String[0], new String[0], 1, 3, 100, 50))));
	}

	@Test
	void requiredListsDecideCompletionAndTheAllGroupsBonusNeedsEveryEnabledGroup() {
		class_3222 player = player("B");
		advance(player, "a:r/1", true);
		advance(player, "a:r/2", false);
		String[] none = new String[0];
		CobbleBankConfig.AdvancementInterestGroup done = group(none, none, new String[] { "a:r/1" }, 1, 0, 0, 9);
		CobbleBankConfig.AdvancementInterestGroup open = group(none, none, new String[] { "a:r/1", "a:r/2" }, 1, 0, 0, 5);
		CobbleBankConfig.AdvancementInterestGroup invalid = group(none, none, new String[] { "Not An Id!" }, 1, 0, 0, 7);
		// A required list decides completion here: a:r/1 is done, so the group pays 9 and the
		// all-groups bonus is earned.
		assertEquals(9 + 1000, AdvancementInterestBonuses.partsPerMillion(player, groups(done)));
		// The open group needs a:r/2, which is not completed, so only the done group's 9 remains.
		assertEquals(9, AdvancementInterestBonuses.partsPerMillion(player, groups(done, open)));
		// A malformed required id counts as not completed and stops the all-groups bonus.
		assertEquals(9, AdvancementInterestBonuses.partsPerMillion(player, groups(done, invalid)));
		open.enabled = false;
		// Disabled groups and null entries are skipped when checking that every group is complete.
		assertEquals(9 + 1000, AdvancementInterestBonuses.partsPerMillion(player, groups(done, open, null)));
		CobbleBankConfig off = groups(done);
		off.advancementInterestEnabled = false;
		// With the master switch off, no bonus is paid at all.
		assertEquals(0, AdvancementInterestBonuses.partsPerMillion(player, off));
	}

	@Test
	void advancementBonusesReachTheInterestRate() {
		class_3222 player = player("C");
		advance(player, "rctmod:trainers/defeat_tdc_owl", true);
		assertEquals(7 + 8, CobbleBankBenefits.interestPartsPerMillion(player, new CobbleBankConfig()));
	}
}
