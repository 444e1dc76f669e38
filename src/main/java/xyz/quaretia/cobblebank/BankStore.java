/*
 * Keeps the bank on disk under a cobblebank folder in a server save directory: one JSON file per
 * account, a shared treasury file, a config file and a tab-separated transaction log. Every public
 * method is synchronized on the store, so the read-modify-write steps in addTreasury and
 * removeTreasury do not interleave on one instance. Reads fall back to fresh defaults when a file
 * is missing, holds null or cannot be read. Write failures are logged rather than thrown, so
 * callers get no I/O exceptions.
 */
package xyz.quaretia.cobblebank;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.UUID;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class BankStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path root;

    private BankStore(Path root) {
        this.root = root;
    }

    public static BankStore forServer(MinecraftServer server) {
        return new BankStore(server.method_27050(class_5218.field_24188).resolve("cobblebank"));
    }

    /**
     * Always replaces the stored name with the one passed in, and resets a null or negative
     * balance to zero; that repair reaches disk only when saveAccount is called.
     */
    public synchronized BankAccount loadAccount(UUID uuid, String playerName) {
        Path path = accountPath(uuid);
        BankAccount account = read(path, BankAccount.class, new BankAccount());
        account.playerName = playerName;
        if (account.balance == null) {
            account.balance = BigInteger.ZERO;
        }
        if (account.balance.signum() < 0) {
            account.balance = BigInteger.ZERO;
        }
        return account;
    }

    public synchronized void saveAccount(UUID uuid, BankAccount account) {
        write(accountPath(uuid), account);
    }

    public synchronized BankTreasury loadTreasury() {
        BankTreasury treasury = read(treasuryPath(), BankTreasury.class, new BankTreasury());
        if (treasury.balance == null || treasury.balance.signum() < 0) {
            treasury.balance = BigInteger.ZERO;
        }
        return treasury;
    }

    /**
     * amount may be negative. A result below zero is floored to zero, so this silently empties the
     * treasury where removeTreasury would refuse.
     */
    public synchronized void addTreasury(BigInteger amount) {
        BankTreasury treasury = loadTreasury();
        treasury.balance = treasury.balance.add(amount);
        if (treasury.balance.signum() < 0) {
            treasury.balance = BigInteger.ZERO;
        }
        write(treasuryPath(), treasury);
    }

    /**
     * Returns false and leaves the file untouched when the treasury holds less than amount; an
     * exactly equal amount succeeds and leaves zero.
     */
    public synchronized boolean removeTreasury(BigInteger amount) {
        BankTreasury treasury = loadTreasury();
        if (treasury.balance.compareTo(amount) < 0) {
            return false;
        }
        treasury.balance = treasury.balance.subtract(amount);
        write(treasuryPath(), treasury);
        return true;
    }

    /**
     * The sanitized config is written back, so a missing file is created with defaults and
     * out-of-range values are corrected on disk at each load.
     */
    public synchronized CobbleBankConfig loadConfig() {
        CobbleBankConfig config = read(configPath(), CobbleBankConfig.class, new CobbleBankConfig());
        sanitize(config);
        write(configPath(), config);
        return config;
    }

    public synchronized void log(
        CobbleBankConfig config,
        String event,
        String actor,
        String target,
        BigInteger amount,
        BigInteger fee
    ) {
        if (!config.transactionLogEnabled) {
            return;
        }

        // Each line holds the time, event, actor, target, amount and fee, separated by tabs.
        // Rotation is checked before the append, so the line that crosses the limit is still
        // written and the next call moves the file aside.
        Path path = root.resolve("transactions.tsv");
        try {
            Files.createDirectories(path.getParent());
            rotateLogIfNeeded(path, config.transactionLogMaxKilobytes);
            String line = String.join(
                "\t",
                Instant.now().toString(),
                clean(event),
                clean(actor),
                clean(target),
                amount == null ? "0" : amount.toString(),
                fee == null ? "0" : fee.toString()
            ) + System.lineSeparator();
            Files.writeString(path, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException exception) {
            CobbleBankMod.LOGGER.warn("Failed to append CobbleBank transaction log", exception);
        }
    }

    private Path accountPath(UUID uuid) {
        return root.resolve("accounts").resolve(uuid + ".json");
    }

    private Path treasuryPath() {
        return root.resolve("treasury.json");
    }

    private Path configPath() {
        return root.resolve("config.json");
    }

    /**
     * Basis points are capped at 10000 and ppm values at 1000000, both meaning 100 percent. The
     * interval becomes at least 1 tick and the log limit at least 64 KB. A null group array is
     * replaced by the default config's groups.
     */
    private static void sanitize(CobbleBankConfig config) {
        config.transferTaxBasisPoints = clamp(config.transferTaxBasisPoints, 0, 10_000);
        config.interestPartsPerMillion = clamp(config.interestPartsPerMillion, 0, 1_000_000);
        config.allAdvancementGroupsCompletedBonusPartsPerMillion = clamp(
            config.allAdvancementGroupsCompletedBonusPartsPerMillion,
            0,
            1_000_000
        );
        if (config.advancementInterestGroups == null) {
            config.advancementInterestGroups = new CobbleBankConfig().advancementInterestGroups;
        }
        for (CobbleBankConfig.AdvancementInterestGroup group : config.advancementInterestGroups) {
            sanitize(group);
        }
        config.interestIntervalTicks = Math.max(1, config.interestIntervalTicks);
        config.transactionLogMaxKilobytes = Math.max(64, config.transactionLogMaxKilobytes);
    }

    private static void sanitize(CobbleBankConfig.AdvancementInterestGroup group) {
        if (group == null) {
            return;
        }
        if (group.name == null) {
            group.name = "";
        }
        if (group.includeAdvancementPrefixes == null) {
            group.includeAdvancementPrefixes = new String[0];
        }
        if (group.excludeAdvancementPrefixes == null) {
            group.excludeAdvancementPrefixes = new String[0];
        }
        if (group.requiredAdvancements == null) {
            group.requiredAdvancements = new String[0];
        }
        // Raising zero or negative values to 1 gives one bonus step per completed advancement,
        // instead of no count bonus.
        group.completedAdvancementsPerBonus = Math.max(1, group.completedAdvancementsPerBonus);
        group.bonusPartsPerMillion = clamp(group.bonusPartsPerMillion, 0, 1_000_000);
        group.maxCompletedAdvancementBonusPartsPerMillion = clamp(
            group.maxCompletedAdvancementBonusPartsPerMillion,
            0,
            1_000_000
        );
        group.completionBonusPartsPerMillion = clamp(group.completionBonusPartsPerMillion, 0, 1_000_000);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Gson reports malformed JSON through RuntimeException, so that case is caught as well and
     * also returns the fallback.
     */
    private static <T> T read(Path path, Class<T> type, T fallback) {
        if (!Files.exists(path)) {
            return fallback;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            T value = GSON.fromJson(reader, type);
            return value == null ? fallback : value;
        } catch (IOException | RuntimeException exception) {
            CobbleBankMod.LOGGER.warn("Failed to read {}", path, exception);
            return fallback;
        }
    }

    /**
     * Creates missing parent directories, then replaces the file's contents.
     */
    private static void write(Path path, Object value) {
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(value, writer);
            }
        } catch (IOException exception) {
            CobbleBankMod.LOGGER.error("Failed to write {}", path, exception);
        }
    }

    /**
     * With the 64 KB minimum, a log of 65536 bytes or more is renamed to transactions.tsv.1,
     * replacing any earlier backup, so only one old log is kept.
     */
    private static void rotateLogIfNeeded(Path path, int maxKilobytes) throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        long maxBytes = (long) maxKilobytes * 1024L;
        if (Files.size(path) < maxBytes) {
            return;
        }
        Path rotated = path.resolveSibling(path.getFileName() + ".1");
        Files.deleteIfExists(rotated);
        Files.move(path, rotated);
    }

    /**
     * Tabs and line breaks would split a field or a record, so they become spaces; null or blank
     * values become "-".
     */
    private static String clean(String value) {
        if (value == null || value.isBlank()) {
            return "-";
        }
        return value.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }
}
