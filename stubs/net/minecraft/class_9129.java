// Stand-in for Minecraft's RegistryByteBuf (class_9129).
package net.minecraft;

public final class class_9129 extends class_2540 {
}
