// Stand-in for Minecraft's GameProfileArgumentType (class_2191): @a gives the online players' profiles; a name
// gives the profile of anyone who has joined this server, online or not.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

public final class class_2191 implements ArgumentType<String> {
    public static class_2191 method_9329() {
        return new class_2191();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Shares the entity argument's reader, so only names and @a parse here; the game's profile
        // argument takes any player selector.
        return class_2186.readTarget(reader);
    }

    public static Collection<GameProfile> method_9330(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        class_3324 players = context.getSource().method_9211().method_3760();
        if (target.equals("@a")) {
            List<GameProfile> profiles = players.method_14571().stream().map(class_1657::method_7334).toList();
            if (profiles.isEmpty()) {
                throw new CommandSyntaxException("No player was found");
            }
            return profiles;
        }
        GameProfile profile = players.knownProfile(target);
        if (profile == null) {
            throw new CommandSyntaxException("Unknown player");
        }
        return List.of(profile);
    }
}
