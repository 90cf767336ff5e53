// Stand-in for the command library.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

/**
 * Brigadier builds separate nodes with build(); here the builders themselves are the tree the
 * dispatcher walks.
 */
public abstract class ArgumentBuilder<S, B extends ArgumentBuilder<S, B>> {
    public final String name;
    /** Null for a literal. */
    public final ArgumentType<?> type;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public B requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (B) this;
    }

    public B then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (B) this;
    }

    public B executes(Command<S> command) {
        this.command = command;
        return (B) this;
    }
}
