// Stand-in for Minecraft's PlayerEntity (class_1657): a profile and the creative flag.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    public boolean creative;

    protected class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public UUID method_5667() {
        return profile.getId();
    }

    /**
     * Reads a plain flag here; the game asks the player's game mode.
     */
    public boolean method_7337() {
        return creative;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
