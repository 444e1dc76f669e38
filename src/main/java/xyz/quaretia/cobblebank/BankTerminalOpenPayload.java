package xyz.quaretia.cobblebank;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Payload with the data for opening a bank terminal: wallet and bank balances as text, the
 * transfer tax in basis points, the interest rate in parts per million, the interest interval in
 * ticks, and a message.
 */
public record BankTerminalOpenPayload(
    String walletBalance,
    String bankBalance,
    int transferTaxBasisPoints,
    int interestPartsPerMillion,
    int interestIntervalTicks,
    String message
) implements class_8710 {
    public static final class_8710.class_9154<BankTerminalOpenPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "bank_terminal_open"));

    /**
     * The three ints sit between the balance strings and the message, and they are read back in
     * the same order. The reader passes 128 for each balance and 256 for the message; reordering
     * either side breaks decoding.
     */
    public static final class_9139<class_9129, BankTerminalOpenPayload> CODEC = class_8710.method_56484(
        (BankTerminalOpenPayload payload, class_9129 buf) -> {
            buf.method_10814(payload.walletBalance());
            buf.method_10814(payload.bankBalance());
            buf.method_53002(payload.transferTaxBasisPoints());
            buf.method_53002(payload.interestPartsPerMillion());
            buf.method_53002(payload.interestIntervalTicks());
            buf.method_10814(payload.message());
        },
        (class_9129 buf) -> new BankTerminalOpenPayload(
            buf.method_10800(128),
            buf.method_10800(128),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.method_10800(256)
        )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
