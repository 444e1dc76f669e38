/*
 * Computes an extra interest rate, in parts per million, from a player's advancement progress
 * against the configured advancement interest groups. partsPerMillion walks the enabled groups.
 * For each group, progress scans every advancement from the server, keeps those whose id passes
 * the group's include and exclude prefixes, and counts how many the player has done. Each group
 * yields a capped per-count bonus plus a completion bonus. A further config bonus is added when
 * every enabled group is complete.
 */
package xyz.quaretia.cobblebank;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

public final class AdvancementInterestBonuses {
    private AdvancementInterestBonuses() {
    }

    /**
     * Returns 0 when the feature is off or the group array is null. Null and disabled groups are
     * skipped and do not count toward enabledGroups, so the all-groups bonus needs at least one
     * enabled group, with every enabled one complete.
     */
    public static int partsPerMillion(class_3222 player, CobbleBankConfig config) {
        if (!config.advancementInterestEnabled || config.advancementInterestGroups == null) {
            return 0;
        }

        int total = 0;
        int enabledGroups = 0;
        int completedGroups = 0;
        for (CobbleBankConfig.AdvancementInterestGroup group : config.advancementInterestGroups) {
            if (group == null || !group.enabled) {
                continue;
            }
            enabledGroups++;
            GroupProgress progress = progress(player, group);
            total += progress.bonusPartsPerMillion();
            if (progress.complete()) {
                completedGroups++;
            }
        }

        if (enabledGroups > 0 && enabledGroups == completedGroups) {
            total += Math.max(0, config.allAdvancementGroupsCompletedBonusPartsPerMillion);
        }
        return total;
    }

    private static GroupProgress progress(class_3222 player, CobbleBankConfig.AdvancementInterestGroup group) {
        int matching = 0;
        int completed = 0;
        // The full advancement list is scanned once per group; matching and completed count only
        // ids that pass this group's prefix filters.
        for (class_8779 advancement : player.method_5682().method_3851().method_12893()) {
            String id = advancement.comp_1919().toString();
            if (!matches(id, group)) {
                continue;
            }
            matching++;
            if (isDone(player, advancement)) {
                completed++;
            }
        }

        int countBonus = 0;
        // Only whole steps count: with 5 completed, 2 per bonus and 1000 ppm per step, the count
        // bonus is (5 / 2) * 1000 = 2000, then it is capped by the group maximum; a negative
        // maximum clamps to 0 and removes the count bonus.
        if (group.bonusPartsPerMillion > 0 && group.completedAdvancementsPerBonus > 0) {
            countBonus = (completed / group.completedAdvancementsPerBonus) * group.bonusPartsPerMillion;
            countBonus = Math.min(countBonus, Math.max(0, group.maxCompletedAdvancementBonusPartsPerMillion));
        }

        boolean complete = isComplete(player, group, matching, completed);
        int completionBonus = complete ? Math.max(0, group.completionBonusPartsPerMillion) : 0;
        return new GroupProgress(countBonus + completionBonus, complete);
    }

    /**
     * An id must start with some include prefix and with no exclude prefix; a group without
     * include prefixes matches nothing.
     */
    private static boolean matches(String advancementId, CobbleBankConfig.AdvancementInterestGroup group) {
        if (!startsWithAny(advancementId, group.includeAdvancementPrefixes)) {
            return false;
        }
        return !startsWithAny(advancementId, group.excludeAdvancementPrefixes);
    }

    private static boolean isComplete(
        class_3222 player,
        CobbleBankConfig.AdvancementInterestGroup group,
        int matching,
        int completed
    ) {
        // A non-empty requiredAdvancements list replaces the all-matching rule: each listed id
        // must resolve and be done, and the prefix counts are ignored. Otherwise a group with no
        // matching advancements is never complete.
        if (group.requiredAdvancements != null && group.requiredAdvancements.length > 0) {
            for (String advancementId : group.requiredAdvancements) {
                class_8779 advancement = advancement(player, advancementId);
                if (advancement == null || !isDone(player, advancement)) {
                    return false;
                }
            }
            return true;
        }
        return matching > 0 && matching == completed;
    }

    /**
     * Blank ids, and ids that throw while being parsed or looked up, give null after a logged
     * warning, so that group counts as incomplete.
     */
    private static class_8779 advancement(class_3222 player, String advancementId) {
        if (advancementId == null || advancementId.isBlank()) {
            return null;
        }
        try {
            return player.method_5682().method_3851().method_12896(class_2960.method_60654(advancementId));
        } catch (RuntimeException exception) {
            CobbleBankMod.LOGGER.warn("Ignoring invalid CobbleBank advancement interest id '{}'.", advancementId, exception);
            return null;
        }
    }

    private static boolean isDone(class_3222 player, class_8779 advancement) {
        return player.method_14236().method_12882(advancement).method_740();
    }

    /**
     * Null and blank prefixes are skipped, because a blank prefix would match every id.
     */
    private static boolean startsWithAny(String value, String[] prefixes) {
        if (prefixes == null || prefixes.length == 0) {
            return false;
        }
        for (String prefix : prefixes) {
            if (prefix != null && !prefix.isBlank() && value.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private record GroupProgress(int bonusPartsPerMillion, boolean complete) {
    }
}
