/*
 * Field-less payload registered as cobblebank:bank_terminal_close, so only its type id carries
 * meaning.
 */
package xyz.quaretia.cobblebank;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BankTerminalClosePayload() implements class_8710 {
    public static final class_8710.class_9154<BankTerminalClosePayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "bank_terminal_close"));

    /**
     * Nothing is written, and the reader builds a fresh empty instance, so the packet body is
     * empty.
     */
    public static final class_9139<class_9129, BankTerminalClosePayload> CODEC =
        class_8710.method_56484(
            (BankTerminalClosePayload payload, class_9129 buf) -> {},
            (class_9129 buf) -> new BankTerminalClosePayload()
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
