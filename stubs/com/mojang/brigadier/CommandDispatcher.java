// Stand-in for Brigadier's dispatcher: keeps the literal trees and runs one line against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        // Words are split on spaces only, while Brigadier's reader also takes quoted strings that
        // contain spaces.
        for (String word : line.trim().split(" +")) {
            ArgumentBuilder<S, ?> match = null;
            CommandSyntaxException error = null;
            // The first child that parses wins, whereas Brigadier parses every child and keeps the
            // best result.
            for (ArgumentBuilder<S, ?> child : options) {
                // A node whose requirement fails is not there for this source.
                if (!child.requirement.test(source)) continue;
                try {
                    Object value = child.parse(word);
                    if (value == null) continue;
                    if (child.argumentName() != null) context.arguments.put(child.argumentName(), value);
                    match = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (match == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException(node == null ? "Unknown command" : "Incorrect argument for command");
            }
            node = match;
            options = node.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command");
        return node.command.run(context);
    }
}
