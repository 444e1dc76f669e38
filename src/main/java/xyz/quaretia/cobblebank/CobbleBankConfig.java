/*
 * Holds the bank's tunable settings as public mutable fields with defaults; command handlers read
 * them after BankStore.loadConfig, and the interest ticker reads them too. Interest rates are
 * whole parts per million, with separate Coruja+ and Coruja++ rates beside the base rate.
 * advancementInterestGroups holds AdvancementInterestGroup rules that pick advancements by prefix
 * or by exact id and assign bonus parts per million.
 */
package xyz.quaretia.cobblebank;

public final class CobbleBankConfig {
	public boolean bankCommandsRequireOnlinePlayers = true;
	public boolean interestOnlyForOnlinePlayers = true;
	public int transferTaxBasisPoints = 0;
	// 7 partes por milhao = 0,0007%.
	public int interestPartsPerMillion = 7;
	// 1200 ticks = 60 segundos.
	public int interestIntervalTicks = 1200;
	/**
	 * Permission node names paired with the Coruja+ and Coruja++ rate fields below.
	 */
	public String corujaPlusPermission = "cobblebank.benefit.coruja_plus";
	public String corujaPlusPlusPermission = "cobblebank.benefit.coruja_plusplus";
	public int corujaPlusTransferTaxBasisPoints = 0;
	public int corujaPlusPlusTransferTaxBasisPoints = 0;
	// Coruja+ ganha juros um pouco maior que o padrao.
	public int corujaPlusInterestPartsPerMillion = 8;
	// Coruja++ ganha juros maior que Coruja+.
	public int corujaPlusPlusInterestPartsPerMillion = 10;
	// Quando ativo, os grupos de conquistas somam juros extras a taxa do jogador.
	public boolean advancementInterestEnabled = true;
	// Bonus extra ao concluir todos os grupos de conquistas. Padrao: 0,0010%.
	public int allAdvancementGroupsCompletedBonusPartsPerMillion = 10;
	/**
	 * Each config instance gets a new array from defaultAdvancementInterestGroups, so editing one
	 * instance's groups leaves another's untouched.
	 */
	public AdvancementInterestGroup[] advancementInterestGroups = defaultAdvancementInterestGroups();
	public boolean clientHudEnabled = true;
	public boolean clientHudFeedEnabled = true;
	public boolean transactionLogEnabled = true;
	public int transactionLogMaxKilobytes = 512;

	/**
	 * The three prefixes the first group excludes are the ones the Toppoh Challenge and A Toca da
	 * Coruja groups include. Read positionally, the first group grants 1 ppm per 25 completed
	 * advancements, capped at 5, plus 10 on completion. Each campaign group has empty prefix lists
	 * and a per-advancement bonus of 0, so it gives only a completion bonus, gated on its required
	 * advancements.
	 */
	private static AdvancementInterestGroup[] defaultAdvancementInterestGroups() {
		return new AdvancementInterestGroup[] {
			new AdvancementInterestGroup(
				"RCT base - todas as conquistas carregadas",
				new String[] { "rctmod:trainers/" },
				new String[] {
					"rctmod:trainers/defeat_tdc_",
					"rctmod:trainers/defeat_toppoh",
					"rctmod:trainers/defeat_teamvoice_"
				},
				new String[] {},
				25,
				1,
				5,
				10
			),
			new AdvancementInterestGroup(
				"RCT Radical Red - campanha",
				new String[] {},
				new String[] {},
				new String[] {
					"rctmod:trainers/defeat_trainer_red",
					"rctmod:trainers/defeat_elite_four_kanto",
					"rctmod:trainers/defeat_all_team_rocket"
				},
				1,
				0,
				0,
				9
			),
			new AdvancementInterestGroup(
				"RCT BDSP - campanha",
				new String[] {},
				new String[] {},
				new String[] {
					"rctmod:trainers/defeat_champion_cynthia_3",
					"rctmod:trainers/defeat_all_team_galactic"
				},
				1,
				0,
				0,
				5
			),
			new AdvancementInterestGroup(
				"RCT Unbound - campanha",
				new String[] {},
				new String[] {},
				new String[] {
					"rctmod:trainers/defeat_title_defense_borrius",
					"rctmod:trainers/defeat_all_light_of_ruin"
				},
				1,
				0,
				0,
				8
			),
			new AdvancementInterestGroup(
				"Toppoh Challenge",
				new String[] {
					"rctmod:trainers/defeat_toppoh",
					"rctmod:trainers/defeat_teamvoice_"
				},
				new String[] {},
				new String[] {},
				6,
				1,
				4,
				8
			),
			new AdvancementInterestGroup(
				"A Toca da Coruja",
				new String[] { "rctmod:trainers/defeat_tdc_" },
				new String[] {},
				new String[] {},
				6,
				1,
				4,
				8
			)
		};
	}

	/**
	 * A single rule. Its fields are public and can be set one by one. Nothing sets enabled besides
	 * its initializer, so it stays true unless changed afterwards.
	 */
	public static final class AdvancementInterestGroup {
		public boolean enabled = true;
		public String name = "";
		// Se vazio, qualquer advancement pode entrar nesta regra.
		public String[] includeAdvancementPrefixes = new String[0];
		public String[] excludeAdvancementPrefixes = new String[0];
		// Se preenchido, todas precisam estar concluídas para liberar esta regra.
		public String[] requiredAdvancements = new String[0];
		// Dentro desta regra, 10 conquistas = 1 bonus; no maximo 5 bonus.
		public int completedAdvancementsPerBonus = 10;
		public int bonusPartsPerMillion = 1;
		public int maxCompletedAdvancementBonusPartsPerMillion = 5;
		// Bonus extra quando todas as conquistas da regra forem concluidas.
		public int completionBonusPartsPerMillion = 0;

		/**
		 * Leaves every field at its declared default: an empty name, empty arrays, 10 per bonus, 1
		 * ppm, a cap of 5 and a completion bonus of 0.
		 */
		public AdvancementInterestGroup() {
		}

		/**
		 * Arguments map to the fields in declaration order; the arrays are stored by reference,
		 * not copied.
		 */
		public AdvancementInterestGroup(
			String name,
			String[] includeAdvancementPrefixes,
			String[] excludeAdvancementPrefixes,
			String[] requiredAdvancements,
			int completedAdvancementsPerBonus,
			int bonusPartsPerMillion,
			int maxCompletedAdvancementBonusPartsPerMillion,
			int completionBonusPartsPerMillion
		) {
			this.name = name;
			this.includeAdvancementPrefixes = includeAdvancementPrefixes;
			this.excludeAdvancementPrefixes = excludeAdvancementPrefixes;
			this.requiredAdvancements = requiredAdvancements;
			this.completedAdvancementsPerBonus = completedAdvancementsPerBonus;
			this.bonusPartsPerMillion = bonusPartsPerMillion;
			this.maxCompletedAdvancementBonusPartsPerMillion = maxCompletedAdvancementBonusPartsPerMillion;
			this.completionBonusPartsPerMillion = completionBonusPartsPerMillion;
		}
	}
}
