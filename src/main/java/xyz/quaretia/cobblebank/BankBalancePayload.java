/*
 * Network payload carrying a balance as text plus two flags named hudEnabled and feedEnabled,
 * registered under cobblebank:bank_balance.
 */
package xyz.quaretia.cobblebank;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BankBalancePayload(String balance, boolean hudEnabled, boolean feedEnabled) implements class_8710 {
    public static final class_8710.class_9154<BankBalancePayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "bank_balance"));

    /**
     * The writer and reader handle the fields in the same order, balance then hudEnabled then
     * feedEnabled; changing the order on one side only breaks decoding.
     */
    public static final class_9139<class_9129, BankBalancePayload> CODEC = class_8710.method_56484(
        (BankBalancePayload payload, class_9129 buf) -> {
            buf.method_10814(payload.balance());
            buf.method_52964(payload.hudEnabled());
            buf.method_52964(payload.feedEnabled());
        },
        (class_9129 buf) -> new BankBalancePayload(buf.method_10800(64), buf.readBoolean(), buf.readBoolean())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
