/*
 * Chooses a player's interest rate and transfer tax from the config by checking two permission
 * nodes, higher tier first. A player holding both nodes gets the higher-tier value. Interest then
 * adds that player's advancement bonus. The tax gets no bonus.
 */
package xyz.quaretia.cobblebank;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.minecraft.class_3222;

/**
 * Rates for a player: Coruja++ wins over Coruja+, which wins over the base value. Interest adds the
 * advancement bonuses on top.
 */
public final class CobbleBankBenefits {
	private CobbleBankBenefits() {
	}

	public static int interestPartsPerMillion(class_3222 player, CobbleBankConfig config) {
		int base;
		// The higher tier must be checked first. Otherwise a player granted both nodes would stop
		// at the lower-tier branch and get its rate.
		if (Permissions.check(player, config.corujaPlusPlusPermission)) {
			base = config.corujaPlusPlusInterestPartsPerMillion;
		} else if (Permissions.check(player, config.corujaPlusPermission)) {
			base = config.corujaPlusInterestPartsPerMillion;
		} else {
			base = config.interestPartsPerMillion;
		}
		// With the default config, a player with no permission node and one bonus advancement gets
		// 7 + 8 = 15 parts per million.
		return base + AdvancementInterestBonuses.partsPerMillion(player, config);
	}

	public static int transferTaxBasisPoints(class_3222 player, CobbleBankConfig config) {
		if (Permissions.check(player, config.corujaPlusPlusPermission)) {
			return config.corujaPlusPlusTransferTaxBasisPoints;
		}
		if (Permissions.check(player, config.corujaPlusPermission)) {
			return config.corujaPlusTransferTaxBasisPoints;
		}
		return config.transferTaxBasisPoints;
	}
}
