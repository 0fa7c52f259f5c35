// Stand-in for the host (brigadier, which the game bundles): one command node, a literal word or a typed argument,
// with its children, its requirement and what it runs. The builder serves as the node itself.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    public final String name;
    /** Null for a literal. */
    public final ArgumentType<?> type;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        // Literals are tried before arguments, so "reset" is not taken as a name.
        if (child.type == null) children.add(0, child);
        else children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** How many characters of rest this node takes, or -1 when it does not match. */
    public int match(String rest) {
        if (type != null) {
            int length = type.length(rest);
            return length > 0 ? length : -1;
        }
        return rest.equals(name) || rest.startsWith(name + " ") ? name.length() : -1;
    }
}
