/*
 * Shows a bank terminal panel, centered on screen, built from a snapshot of values the server sent
 * when it opened. It turns the player's clicks and typing into action requests back to the server.
 * Layout is computed from the screen size both when the widgets are built and on every frame, so
 * the click areas, text fields and drawn art line up. Clicks go through a private list of
 * rectangular buttons, each running a lambda that edits the amount field, picks the transfer
 * source or sends a payload. On close, it tells the server, if the server can receive that
 * message.
 */
package xyz.quaretia.cobblebank.client;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_640;

import xyz.quaretia.cobblebank.BankTerminalActionPayload;
import xyz.quaretia.cobblebank.BankTerminalClosePayload;
import xyz.quaretia.cobblebank.BankTerminalOpenPayload;
import xyz.quaretia.cobblebank.MoneyParser;

public final class BankTerminalScreen extends class_437 {
    private static final class_2960 PANEL_TEXTURE = class_2960.method_60655("cobblebank", "textures/gui/bank_terminal_panel.png");
    /**
     * Every layout offset below is relative to the top-left corner of this 360 by 278 area, which
     * is centered on screen.
     */
    private static final int PANEL_WIDTH = 360;
    private static final int PANEL_HEIGHT = 278;
    /**
     * Colors are ARGB with full alpha in the top byte.
     */
    private static final int GREEN = 0xFF00FF25;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int TEXT_DIM = 0xFFD9DDD8;
    private static final int TEXT_MUTED = 0xFFB8BDB8;
    private static final int BUTTON_TEXT = 0xFFE8EAE7;
    private static final int BUTTON_TEXT_HOVER = 0xFFFFFFFF;
    private static final int TOOLTIP_BG = 0xFF101512;
    private static final int TOOLTIP_BORDER = 0xFF66F29A;
    private static final int TOOLTIP_OUTLINE = 0xFF171717;

    /**
     * These values are copied once from the opening payload and are final, so they never refresh
     * while this screen is open; new balances arrive only with a new screen.
     */
    private final String walletBalance;
    private final String bankBalance;
    private final int transferTaxBasisPoints;
    /**
     * Interest rate in parts per million, shown as a percent in the header tooltip; 10,000 ppm is
     * 1%.
     */
    private final int interestPartsPerMillion;
    private final int interestIntervalTicks;
    private final String message;
    private class_342 amountField;
    private class_342 targetField;
    /**
     * Either "bank" or "wallet", set by clicking a source card. It is sent with every action and
     * decides which card's value is drawn in green.
     */
    private String transferSource = "bank";
    /**
     * Tab completion state. completionIndex is reset to -1 after any edit to the target field, so
     * the next Tab starts from the field's current text; while cycling, completionPrefix holds the
     * lower-cased prefix being matched.
     */
    private String completionPrefix = "";
    private int completionIndex = -1;
    /**
     * Order matters for hit-testing: the first button whose rectangle contains a click runs, and
     * the rest are skipped.
     */
    private final List<BankButton> buttons = new ArrayList<>();

    public BankTerminalScreen(BankTerminalOpenPayload payload) {
        super(class_2561.method_43471("screen.cobblebank.bank_terminal.title"));
        this.walletBalance = payload.walletBalance();
        this.bankBalance = payload.bankBalance();
        this.transferTaxBasisPoints = payload.transferTaxBasisPoints();
        this.interestPartsPerMillion = payload.interestPartsPerMillion();
        this.interestIntervalTicks = payload.interestIntervalTicks();
        this.message = payload.message();
    }

    /**
     * Replaces the client's current screen with a fresh terminal; the open-payload receiver calls
     * this on the client thread.
     */
    public static void open(BankTerminalOpenPayload payload) {
        class_310.method_1551().method_1507(new BankTerminalScreen(payload));
    }

    @Override
    protected void method_25426() {
        // Centers the panel; e.g. a 480-wide screen gives left = (480 - 360) / 2 = 60. The render
        // method repeats this formula, so the two must stay in sync.
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        // Clearing first keeps a rebuild of the layout from stacking a second set of buttons on
        // top of the old ones.
        this.buttons.clear();

        this.amountField = new class_342(this.field_22793, left + 17, top + 135, 198, 16, class_2561.method_43471("screen.cobblebank.bank_terminal.amount"));
        this.amountField.method_1880(32);
        this.amountField.method_47404(class_2561.method_43470("Ex: 10k, 250000, 1m"));
        this.amountField.method_1858(false);
        this.amountField.method_1860(TEXT_MUTED);
        this.method_25429(amountField);
        this.method_48265(amountField);

        this.targetField = new class_342(this.field_22793, left + 245, top + 224, 96, 15, class_2561.method_43471("screen.cobblebank.bank_terminal.target"));
        this.targetField.method_1880(32);
        this.targetField.method_47404(class_2561.method_43471("screen.cobblebank.bank_terminal.target_placeholder"));
        this.targetField.method_1858(false);
        this.targetField.method_1860(TEXT_MUTED);
        this.method_25429(targetField);

        // The two source cards are buttons with empty labels, so drawButtons skips their text and
        // drawAccountCard draws their contents. Their rectangles are repeated in the card tooltip
        // checks.
        this.buttons.add(button(left + 28, top + 61, 139, 58, class_2561.method_43473(), () -> this.transferSource = "bank"));
        this.buttons.add(button(left + 193, top + 61, 139, 58, class_2561.method_43473(), () -> this.transferSource = "wallet"));

        // Quick-add buttons add to whatever the amount field holds instead of replacing it.
        this.buttons.add(button(left + 14, top + 154, 98, 24, "1k+", () -> this.addAmount("1k")));
        this.buttons.add(button(left + 119, top + 154, 98, 24, "100k+", () -> this.addAmount("100k")));
        this.buttons.add(button(left + 14, top + 184, 98, 24, "1m+", () -> this.addAmount("1m")));
        this.buttons.add(button(left + 119, top + 184, 98, 24, class_2561.method_43471("screen.cobblebank.bank_terminal.clear"), () -> this.amountField.method_1852("")));

        // Deposit, withdraw and transfer all go through send, which attaches the target and source
        // no matter which action it is.
        this.buttons.add(button(left + 249, top + 132, 98, 24, class_2561.method_43471("screen.cobblebank.bank_terminal.deposit"), () -> this.send("deposit")));
        this.buttons.add(button(left + 249, top + 162, 98, 24, class_2561.method_43471("screen.cobblebank.bank_terminal.withdraw"), () -> this.send("withdraw")));
        this.buttons.add(button(left + 249, top + 245, 98, 22, class_2561.method_43471("screen.cobblebank.bank_terminal.transfer"), () -> this.send("transfer")));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Tab in the target field cycles through matching online player names
        if (keyCode == 258 && this.targetField.method_25370()) {
            this.completeTarget();
            return true;
        }

        // Each key is offered to the amount field first; the target field only sees it if the
        // amount field declines.
        if (this.amountField.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (this.targetField.method_25404(keyCode, scanCode, modifiers)) {
            // A key the target field accepted means the name text may have changed, so completion
            // restarts from the new text on the next Tab.
            this.completionPrefix = this.targetField.method_1882();
            this.completionIndex = -1;
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (this.amountField.method_25400(chr, modifiers)) {
            return true;
        }
        // Same routing as for key presses: a typed character the target field accepts also resets
        // the completion cycle.
        if (this.targetField.method_25400(chr, modifiers)) {
            this.completionPrefix = this.targetField.method_1882();
            this.completionIndex = -1;
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is tested against the panel buttons; other buttons, and clicks that miss
        // every rectangle, fall through to the default handling.
        if (button == 0) {
            for (BankButton bankButton : this.buttons) {
                // Mouse coordinates are truncated to int before the half-open rectangle test.
                if (bankButton.contains((int) mouseX, (int) mouseY)) {
                    bankButton.action().run();
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super runs first: it draws the background, which would otherwise cover the panel.
        super.method_25394(context, mouseX, mouseY, delta);
        // Recomputed each frame with the same formula used when the widgets were built, so the art
        // stays aligned with the click areas and text fields.
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        context.method_25290(PANEL_TEXTURE, left, top, 0.0F, 0.0F, PANEL_WIDTH, PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);

        context.method_27534(this.field_22793, class_2561.method_43470("ATM"), left + 58, top + 21, GREEN);
        context.method_27534(this.field_22793, class_2561.method_43470("BANK"), left + 180, top + 21, GREEN);
        context.method_27534(this.field_22793, class_2561.method_43470("PIX"), left + 303, top + 21, GREEN);

        context.method_27534(this.field_22793, class_2561.method_43471("screen.cobblebank.bank_terminal.source"), left + 180, top + 40, TEXT);
        // Card values go through compact, so balances show truncated with a lowercase suffix; the
        // card matching transferSource draws its value in green.
        this.drawAccountCard(context, "CobbleBank", this.compact(this.bankBalance), left + 28, top + 61, 139, 58, "bank".equals(this.transferSource) ? GREEN : TEXT);
        this.drawAccountCard(context, "CobbleDollars", this.compact(this.walletBalance), left + 193, top + 61, 139, 58, "wallet".equals(this.transferSource) ? GREEN : TEXT);

        context.method_27535(this.field_22793, class_2561.method_43471("screen.cobblebank.bank_terminal.amount"), left + 16, top + 121, TEXT);
        this.amountField.method_25394(context, mouseX, mouseY, delta);

        context.method_27535(this.field_22793, class_2561.method_43471("screen.cobblebank.bank_terminal.target"), left + 244, top + 204, TEXT);
        this.targetField.method_25394(context, mouseX, mouseY, delta);

        this.drawButtons(context, mouseX, mouseY);

        // A server message, when present and not blank, is centered horizontally on the screen 8
        // units below the panel's bottom edge.
        if (this.message != null && !this.message.isBlank()) {
            context.method_27534(this.field_22793, class_2561.method_43470(this.message), this.field_22789 / 2, top + PANEL_HEIGHT + 8, 0xFFFFFF99);
        }

        // The tooltip comes last so it sits above everything else.
        this.renderHoverTooltip(context, mouseX, mouseY, left, top);
    }

    @Override
    public void method_48267() {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // The close notice is sent only when canSend reports that the server can receive it; the
        // screen closes either way.
        if (ClientPlayNetworking.canSend(BankTerminalClosePayload.ID)) {
            ClientPlayNetworking.send(new BankTerminalClosePayload());
        }
        super.method_25419();
    }

    private void drawAccountCard(class_332 context, String label, String value, int x, int y, int width, int height, int valueColor) {
        // The label is left-aligned with 11 units of padding, while the value is centered
        // horizontally within the card.
        context.method_25303(this.field_22793, label, x + 11, y + 20, TEXT);
        context.method_27534(this.field_22793, class_2561.method_43470(value), x + width / 2, y + 35, valueColor);
    }

    private void drawButtons(class_332 context, int mouseX, int mouseY) {
        for (BankButton button : this.buttons) {
            int color = button.contains(mouseX, mouseY) ? BUTTON_TEXT_HOVER : BUTTON_TEXT;
            // Empty labels belong to the source cards, whose text drawAccountCard draws instead.
            if (button.label().getString().isEmpty()) {
                continue;
            }
            int labelX = button.x() + button.width() / 2;
            // Vertically centers text 8 units tall; in a 24-high button that places it 8 units
            // below the top.
            int labelY = button.y() + (button.height() - 8) / 2;
            context.method_27534(this.field_22793, button.label(), labelX, labelY, color);
        }
    }

    private void renderHoverTooltip(class_332 context, int mouseX, int mouseY, int left, int top) {
        // Areas are checked in order and each hit returns at once, so at most one tooltip shows;
        // the header strip is tested before the cards and the transfer button.
        if (this.inside(mouseX, mouseY, left + 136, top + 13, 211, 22)) {
            this.drawTooltip(context, mouseX, mouseY,
                    class_2561.method_43471("screen.cobblebank.tooltip.interest.title").getString(),
                    class_2561.method_43471("screen.cobblebank.tooltip.interest.line1").getString(),
                    class_2561.method_43469("screen.cobblebank.tooltip.interest.current", this.percentFromPartsPerMillion(this.interestPartsPerMillion), this.interestIntervalTicks).getString());
            return;
        }

        // These rectangles repeat the card and transfer-button bounds set up when the widgets were
        // built, so moving a button means updating both places.
        if (this.inside(mouseX, mouseY, left + 28, top + 61, 139, 58)) {
            this.drawTooltip(context, mouseX, mouseY,
                    class_2561.method_43471("screen.cobblebank.tooltip.bank.title").getString(),
                    class_2561.method_43471("screen.cobblebank.tooltip.bank.line1").getString(),
                    class_2561.method_43471("screen.cobblebank.tooltip.bank.line2").getString());
            return;
        }

        if (this.inside(mouseX, mouseY, left + 193, top + 61, 139, 58)) {
            this.drawTooltip(context, mouseX, mouseY,
                    class_2561.method_43471("screen.cobblebank.tooltip.wallet.title").getString(),
                    class_2561.method_43471("screen.cobblebank.tooltip.wallet.line1").getString(),
                    class_2561.method_43471("screen.cobblebank.tooltip.wallet.line2").getString());
            return;
        }

        if (this.inside(mouseX, mouseY, left + 249, top + 245, 98, 22)) {
            this.drawTooltip(context, mouseX, mouseY,
                    class_2561.method_43471("screen.cobblebank.tooltip.transfer.title").getString(),
                    class_2561.method_43471("screen.cobblebank.tooltip.transfer.line1").getString(),
                    class_2561.method_43471("screen.cobblebank.tooltip.transfer.line2").getString());
        }
    }

    private boolean inside(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Half-open bounds: a rectangle at x 28 with width 139 covers x 28 through 166 and
        // excludes 167, the same rule BankButton.contains uses.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private void drawTooltip(class_332 context, int mouseX, int mouseY, String title, String line1, String line2) {
        // The width fits the widest of the three lines plus 8 units of padding on each side, since
        // text starts at x + 8.
        int tooltipWidth = Math.max(this.field_22793.method_1727(title), Math.max(this.field_22793.method_1727(line1), this.field_22793.method_1727(line2))) + 16;
        int tooltipHeight = 44;
        // The default position is to the right of and above the cursor.
        int x = mouseX + 12;
        int y = mouseY - tooltipHeight - 10;
        // Shifted left to keep a 6-unit margin from the right edge of the screen.
        if (x + tooltipWidth > this.field_22789 - 6) {
            x = this.field_22789 - tooltipWidth - 6;
        }
        // If the tooltip would poke above the top margin, it flips below the cursor; e.g. mouseY
        // 30 gives y = 30 - 44 - 10 = -24, so y becomes 30 + 14 = 44.
        if (y < 6) {
            y = mouseY + 14;
        }
        // A final clamp keeps the bottom on screen, which can pull a flipped tooltip back up on a
        // short screen.
        if (y + tooltipHeight > this.field_22790 - 6) {
            y = this.field_22790 - tooltipHeight - 6;
        }

        // The depth offset of 500 lifts the tooltip above everything else drawn this frame, and
        // the bracketing first and last calls keep that offset from applying to later drawing.
        context.method_51448().method_22903();
        context.method_51448().method_46416(0.0F, 0.0F, 500.0F);
        // Three nested fills give a 1-unit dark outline, a 2-unit colored border and the dark
        // body.
        context.method_25294(x, y, x + tooltipWidth, y + tooltipHeight, TOOLTIP_OUTLINE);
        context.method_25294(x + 1, y + 1, x + tooltipWidth - 1, y + tooltipHeight - 1, TOOLTIP_BORDER);
        context.method_25294(x + 3, y + 3, x + tooltipWidth - 3, y + tooltipHeight - 3, TOOLTIP_BG);
        context.method_25303(this.field_22793, title, x + 8, y + 7, GREEN);
        context.method_25303(this.field_22793, line1, x + 8, y + 21, 0xFFE5EEE8);
        context.method_25303(this.field_22793, line2, x + 8, y + 32, 0xFFB8CBBF);
        context.method_51448().method_22909();
    }

    /**
     * Overload for labels given as plain strings, such as the quick-add amounts.
     */
    private BankButton button(int x, int y, int width, int height, String label, Runnable action) {
        return this.button(x, y, width, height, class_2561.method_43470(label), action);
    }

    private BankButton button(int x, int y, int width, int height, class_2561 label, Runnable action) {
        return new BankButton(x, y, width, height, label, action);
    }

    private void addAmount(String rawAmount) {
        BigInteger current = BigInteger.ZERO;
        // Blank or unparseable text counts as zero, so a quick-add still works over bad input.
        // Only NumberFormatException is caught here.
        String currentText = this.amountField.method_1882().trim();
        if (!currentText.isEmpty()) {
            try {
                current = MoneyParser.parse(currentText);
            } catch (NumberFormatException exception) {
                current = BigInteger.ZERO;
            }
        }
        // The sum is written back as plain digits from BigInteger.toString, so a typed suffix form
        // is replaced by the full number.
        this.amountField.method_1852(current.add(MoneyParser.parse(rawAmount)).toString());
    }

    private void completeTarget() {
        // While cycling, the remembered prefix is used instead of the field text, because by then
        // the field holds a full completed name.
        String requestedPrefix = this.completionIndex >= 0 ? this.completionPrefix : this.targetField.method_1882();
        List<String> matches = this.onlinePlayerNames(requestedPrefix);
        // When nothing matches, both the field and the cycle state stay as they were.
        if (matches.isEmpty()) {
            return;
        }

        String normalizedPrefix = requestedPrefix.toLowerCase(Locale.ROOT);
        // A new prefix restarts at the first match. Right after an edit with an all-lowercase
        // prefix, the stored prefix already equals it, and (-1 + 1) % size still lands on 0.
        if (!normalizedPrefix.equals(this.completionPrefix)) {
            this.completionPrefix = normalizedPrefix;
            this.completionIndex = 0;
        } else {
            // Each further Tab steps through the sorted list and wraps; e.g. with matches amy and
            // ann, the first Tab gives amy, the second ann, the third amy again.
            this.completionIndex = (this.completionIndex + 1) % matches.size();
        }
        this.targetField.method_1852(matches.get(this.completionIndex));
    }

    private List<String> onlinePlayerNames(String prefix) {
        class_310 client = class_310.method_1551();
        // When this lookup returns null, completion gets no matches and does nothing.
        if (client.method_1562() == null) {
            return List.of();
        }
        String normalizedPrefix = prefix == null ? "" : prefix.toLowerCase(Locale.ROOT);
        // With no local player, the exclusion falls back to comparing against an empty string.
        String ownName = client.field_1724 == null ? "" : client.field_1724.method_7334().getName();
        // Matching is a case-insensitive prefix test, and results are sorted by lower-cased name
        // so the cycle order stays stable between Tabs.
        return client.method_1562().method_2880().stream()
                .map(class_640::method_2966)
                .map(profile -> profile.getName())
                .filter(name -> !name.equalsIgnoreCase(ownName))
                .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(normalizedPrefix))
                .sorted(Comparator.comparing(name -> name.toLowerCase(Locale.ROOT)))
                .toList();
    }

    private void send(String action) {
        String amount = this.amountField.method_1882().trim();
        // A blank amount sends nothing. Any other text goes to the server exactly as typed; it is
        // not parsed here.
        if (amount.isEmpty()) {
            return;
        }

        // The trimmed target is always included, even for deposit and withdraw, and may be empty.
        ClientPlayNetworking.send(new BankTerminalActionPayload(action, amount, this.targetField.method_1882().trim(), this.transferSource));
    }

    private String compact(String raw) {
        BigInteger value;
        try {
            // Text that is not a plain integer is shown as received.
            value = new BigInteger(raw);
        } catch (NumberFormatException exception) {
            return raw;
        }
        return this.compact(value);
    }

    private String compact(BigInteger value) {
        // Division truncates: 1,999,999 shows as 1m, and 999 stays 999. Negative values fall below
        // every threshold and print in full.
        BigInteger trillion = BigInteger.valueOf(1_000_000_000_000L);
        BigInteger billion = BigInteger.valueOf(1_000_000_000L);
        BigInteger million = BigInteger.valueOf(1_000_000L);
        BigInteger thousand = BigInteger.valueOf(1_000L);
        if (value.compareTo(trillion) >= 0) {
            return value.divide(trillion) + "t";
        }
        if (value.compareTo(billion) >= 0) {
            return value.divide(billion) + "b";
        }
        if (value.compareTo(million) >= 0) {
            return value.divide(million) + "m";
        }
        if (value.compareTo(thousand) >= 0) {
            return value.divide(thousand) + "k";
        }
        return value.toString();
    }

    private String percentFromBasisPoints(int basisPoints) {
        // Basis points to percent: 125 becomes 1.25%. Dividing by a power of ten is always exact,
        // and negative inputs clamp to 0%.
        return BigDecimal.valueOf(Math.max(0, basisPoints)).divide(BigDecimal.valueOf(100L)).stripTrailingZeros().toPlainString() + "%";
    }

    private String percentFromPartsPerMillion(int partsPerMillion) {
        // Parts per million to percent: 2500 becomes 0.25% and 10000 becomes 1%. toPlainString
        // matters after stripTrailingZeros, since 100000 would otherwise render as 1E+1.
        return BigDecimal.valueOf(Math.max(0, partsPerMillion)).divide(BigDecimal.valueOf(10_000L)).stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * A hit rectangle plus its click action; drawButtons draws the label separately.
     */
    private record BankButton(int x, int y, int width, int height, class_2561 label, Runnable action) {
        private boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
        }
    }
}
