/*
 * Keeps the last bank balance the server reported and draws it in a small box at the bottom right
 * of the HUD, with a short-lived signed change shown above it. setState is the sole writer of the
 * balance: it compares each new value with the previous one and restarts a tick counter when they
 * differ. tick advances that counter once per client tick until it reaches FEED_TICKS. render
 * shows the change only while the counter is below that limit.
 */
package xyz.quaretia.cobblebank.client;

import java.math.BigInteger;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class CobbleBankHud {
    private static final class_2960 BACKGROUND = class_2960.method_60655("cobblebank", "textures/gui/cobblebank_background.png");
    private static final int WIDTH = 54;
    private static final int HEIGHT = 14;
    private static final int GAP = 3;
    private static final int FEED_TICKS = 30;
    /**
     * Static state shared by the receiver, the tick hook and the render callback.
     */
    private static BigInteger balance = BigInteger.ZERO;
    private static BigInteger difference = BigInteger.ZERO;
    /**
     * Starts at the limit so no change shows before the first real difference.
     */
    private static int differenceTicks = FEED_TICKS;
    /**
     * The first update only sets the baseline, so the starting balance is never shown as a gain.
     */
    private static boolean initialized = false;
    private static boolean hudEnabled = true;
    private static boolean feedEnabled = true;

    private CobbleBankHud() {
    }

    public static void setState(String rawBalance, boolean nextHudEnabled, boolean nextFeedEnabled) {
        hudEnabled = nextHudEnabled;
        feedEnabled = nextFeedEnabled;
        BigInteger nextBalance;
        try {
            nextBalance = new BigInteger(rawBalance);
        } catch (NumberFormatException exception) {
            // Unparseable text is treated as zero, which then counts as a change like any other.
            nextBalance = BigInteger.ZERO;
        }

        if (initialized) {
            BigInteger nextDifference = nextBalance.subtract(balance);
            // An unchanged balance leaves a running indicator alone instead of restarting it.
            if (nextDifference.signum() != 0) {
                difference = nextDifference;
                differenceTicks = 0;
            }
        } else {
            initialized = true;
        }

        balance = nextBalance;
    }

    public static void tick() {
        if (differenceTicks < FEED_TICKS) {
            differenceTicks++;
        }
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // The box is hidden while the terminal screen is open, since that screen shows the
        // balances itself.
        if (!hudEnabled || client.field_1690.field_1842 || client.field_1724 == null || client.field_1755 instanceof BankTerminalScreen) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        String value = compact(balance);
        // Reserves a 54-wide slot 4 units from the bottom-right corner and draws this box to its
        // left with a 3-unit gap; e.g. a 400-wide screen gives 342 for the slot and x = 342 - 3 -
        // 54 = 285.
        int cobbleDollarsX = context.method_51421() - 4 - WIDTH;
        int cobbleDollarsY = context.method_51443() - 4 - HEIGHT;
        int x = cobbleDollarsX - GAP - WIDTH;
        int y = cobbleDollarsY;
        // Right-aligns the text so it ends 29 units into the box.
        int textX = x + 29 - textRenderer.method_1727(value);
        context.method_25290(BACKGROUND, x, y, 0.0F, 0.0F, WIDTH, HEIGHT, WIDTH, HEIGHT);
        context.method_25303(textRenderer, value, textX, y + 3, 0xFFFFFFFF);

        if (feedEnabled && differenceTicks < FEED_TICKS && difference.signum() != 0) {
            // The change is drawn 9 units above the box and right-aligned the same way, green for
            // gains and red for losses.
            String feed = signedCompact(difference);
            int feedX = x + 29 - textRenderer.method_1727(feed);
            int feedColor = difference.signum() > 0 ? 0xFF20AA20 : 0xFFAA2000;
            context.method_25303(textRenderer, feed, feedX, y - 9, feedColor);
        }
    }

    private static String signedCompact(BigInteger value) {
        if (value.signum() > 0) {
            return "+" + compact(value);
        }

        // compact only abbreviates non-negative values, so a loss is negated first; -2500 becomes
        // -2K.
        return "-" + compact(value.negate());
    }

    private static String compact(BigInteger value) {
        BigInteger trillion = BigInteger.valueOf(1_000_000_000_000L);
        BigInteger billion = BigInteger.valueOf(1_000_000_000L);
        BigInteger million = BigInteger.valueOf(1_000_000L);
        BigInteger thousand = BigInteger.valueOf(1_000L);

        // Suffixes are uppercase, unlike the terminal's lowercase ones. Division truncates, so
        // 1,500 shows as 1K.
        if (value.compareTo(trillion) >= 0) {
            return value.divide(trillion) + "T";
        }
        if (value.compareTo(billion) >= 0) {
            return value.divide(billion) + "B";
        }
        if (value.compareTo(million) >= 0) {
            return value.divide(million) + "M";
        }
        if (value.compareTo(thousand) >= 0) {
            return value.divide(thousand) + "K";
        }
        return value.toString();
    }
}
