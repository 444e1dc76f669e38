// Stand-in for the Fabric permissions API: check answers from the nodes the host has granted (the host plays the
// permission provider), false otherwise.
package me.lucko.fabric.api.permissions.v0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;

public final class Permissions {
    private static final Map<UUID, Set<String>> GRANTED = new HashMap<>();

    private Permissions() {
    }

    public static boolean check(class_1297 entity, String permission) {
        Set<String> nodes = GRANTED.get(entity.method_5667());
        return nodes != null && nodes.contains(permission);
    }

    public static void grant(UUID player, String permission) {
        GRANTED.computeIfAbsent(player, id -> new HashSet<>()).add(permission);
    }
}
