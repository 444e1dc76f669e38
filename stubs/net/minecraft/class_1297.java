// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    public abstract UUID method_5667();
}
