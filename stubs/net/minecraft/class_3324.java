// Stand-in for Minecraft's PlayerManager (class_3324): the online players, and every profile that has joined.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Online players are keyed by UUID and known profiles by lower-cased name, so both name lookups
 * ignore case, and remove keeps the profile.
 */
public final class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();
    private final Map<String, GameProfile> profiles = new LinkedHashMap<>();

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }

    public class_3222 method_14566(String name) {
        return players.values().stream().filter(player -> player.method_7334().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<class_3222> method_14571() {
        return List.copyOf(players.values());
    }

    public GameProfile knownProfile(String name) {
        return profiles.get(name.toLowerCase(Locale.ROOT));
    }

    public void add(class_3222 player) {
        players.put(player.method_5667(), player);
        profiles.put(player.method_7334().getName().toLowerCase(Locale.ROOT), player.method_7334());
    }

    public void remove(class_3222 player) {
        players.remove(player.method_5667());
    }
}
