// Stand-in for Minecraft's WorldView (class_4538): a readable world with its height limit.
package net.minecraft;

public interface class_4538 extends class_1922 {
    int method_31600();
}
