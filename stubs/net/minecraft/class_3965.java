// Stand-in for Minecraft's BlockHitResult (class_3965): only a parameter type here.
package net.minecraft;

public final class class_3965 {
}
