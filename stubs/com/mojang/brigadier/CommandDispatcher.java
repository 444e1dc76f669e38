// Stand-in for Brigadier's CommandDispatcher: register merges literals of the same name; execute walks the tree
// word by word, honours requires(), parses each argument with its type and runs the last node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
                reader.skip();
            }
            node = next(node, reader, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(context);
    }

    private CommandNode<S> next(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        String rest = reader.getRemaining();
        String word = rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : rest;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() == null && child.getName().equals(word) && child.canUse(context.getSource())) {
                reader.setCursor(start + word.length());
                return child;
            }
        }
        CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command");
        // The first argument child that parses is taken, and the walk never comes back to try a
        // sibling. Brigadier instead parses each candidate branch to its end and keeps the best
        // one.
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() != null && child.canUse(context.getSource())) {
                try {
                    Object value = child.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    }
                    context.putArgument(child.getName(), value);
                    return child;
                } catch (CommandSyntaxException exception) {
                    reader.setCursor(start);
                    failure = exception;
                }
            }
        }
        throw failure;
    }
}
