// Stand-in for the host (brigadier, which the game bundles): registers command trees and runs a command line
// for a source. A node whose requirement fails for the source is as if absent.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = parse(roots, input, context);
        if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(context);
    }

    private ArgumentBuilder<S> parse(List<ArgumentBuilder<S>> nodes, String rest, CommandContext<S> context) {
        for (ArgumentBuilder<S> node : nodes) {
            int length = node.match(rest);
            if (length < 0 || !node.requirement.test(context.getSource())) continue;
            if (node.type != null) context.putArgument(node.name, rest.substring(0, length));
            String after = rest.substring(length);
            if (after.isEmpty()) return node.command != null ? node : null;
            ArgumentBuilder<S> found = parse(node.children, after.substring(1), context);
            if (found != null) return found;
        }
        return null;
    }
}
