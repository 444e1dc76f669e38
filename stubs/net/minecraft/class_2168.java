// Stand-in for Minecraft's ServerCommandSource (class_2168): a player or the console, with a permission level.
// Feedback and errors go to the host.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, @Nullable class_3222 player) {
        this.server = server;
        this.player = player;
        this.level = player == null ? 4 : player.permissionLevel;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public String method_9214() {
        return player == null ? "Server" : player.method_7334().getName();
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored here; the game also relays the feedback to operators when it is
     * true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        server.out.accept(prefix() + feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        server.out.accept(prefix() + "error: " + message.getString());
    }

    private String prefix() {
        return player == null ? "[console] " : "[" + method_9214() + "] ";
    }
}
