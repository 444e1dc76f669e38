/*
 * Names the two halves of the terminal block; each constant's lowercase string is its stored part
 * value.
 */
package xyz.quaretia.cobblebank.block;

import net.minecraft.class_3542;

public enum BankTerminalPart implements class_3542 {
    TOP("top"),
    BOTTOM("bottom");

    private final String name;

    BankTerminalPart(String name) {
        this.name = name;
    }

    public String method_15434() {
        return name;
    }
}
