/*
 * Payload for a bank terminal action, registered as cobblebank:bank_terminal_action, carrying four
 * strings: action, amount, target and source.
 */
package xyz.quaretia.cobblebank;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BankTerminalActionPayload(String action, String amount, String target, String source)
    implements class_8710 {
    public static final class_8710.class_9154<BankTerminalActionPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "bank_terminal_action"));

    /**
     * The writer and reader use the same order and the same limits per field: 16 for action, 64
     * for amount, 64 for target and 16 for source. Changing one side alone misreads the stream.
     */
    public static final class_9139<class_9129, BankTerminalActionPayload> CODEC = class_8710.method_56484(
        (BankTerminalActionPayload payload, class_9129 buf) -> {
            buf.method_10788(payload.action(), 16);
            buf.method_10788(payload.amount(), 64);
            buf.method_10788(payload.target(), 64);
            buf.method_10788(payload.source(), 16);
        },
        (class_9129 buf) -> new BankTerminalActionPayload(
            buf.method_10800(16),
            buf.method_10800(64),
            buf.method_10800(64),
            buf.method_10800(16)
        )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
