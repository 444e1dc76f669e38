// Stand-in for Minecraft's PlayerListEntry (class_640).
package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Keeps only the profile, unlike Minecraft's PlayerListEntry, which also tracks latency and game
 * mode.
 */
public final class class_640 {
    private final GameProfile profile;

    class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }
}
