// Stand-in for Minecraft's EntityArgumentType (class_2186), player form: a player name or @a, resolved to one
// online player.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return readTarget(reader);
    }

    static String readTarget(StringReader reader) throws CommandSyntaxException {
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) {
            reader.skip();
        }
        String name = reader.readUnquotedString();
        if (selector && !name.equals("a")) {
            throw new CommandSyntaxException("Unknown selector type '@" + name + "'");
        }
        if (name.isEmpty()) {
            throw new CommandSyntaxException("Invalid name or UUID");
        }
        return selector ? "@a" : name;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        // The game rejects @a already when parsing.
        if (target.equals("@a")) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        class_3222 player = context.getSource().method_9211().method_3760().method_14566(target);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }
}
