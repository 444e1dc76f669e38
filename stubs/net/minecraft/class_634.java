// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection and its player list.
package net.minecraft;

import java.util.Collection;

public final class class_634 {
    public final class_3222 serverPlayer;

    class_634(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public Collection<class_640> method_2880() {
        return serverPlayer.method_5682().method_3760().method_14571().stream().map(player -> new class_640(player.method_7334())).toList();
    }
}
