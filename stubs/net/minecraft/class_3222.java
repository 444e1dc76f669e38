// Stand-in for Minecraft's ServerPlayerEntity (class_3222): chat lines go to the host.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

/**
 * Keeps its own advancement tracker and a fixed permission level, and prints messages even when
 * overlay asks for the action bar.
 */
public final class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final class_2985 advancementTracker = new class_2985();
    public final int permissionLevel;

    public class_3222(MinecraftServer server, GameProfile profile, int permissionLevel) {
        super(profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public class_1937 method_37908() {
        return server.method_30002();
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        server.out.accept("[" + method_7334().getName() + "] " + message.getString());
    }
}
