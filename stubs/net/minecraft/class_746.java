// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's own player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_746 extends class_1657 {
    public class_746(GameProfile profile) {
        super(profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
    }
}
