// Stand-in for Brigadier's ArgumentBuilder, which is also the node that the dispatcher walks.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    @SuppressWarnings("unchecked")
    private T getThis() {
        return (T) this;
    }

    abstract boolean parse(String word, Map<String, Object> arguments) throws CommandSyntaxException;

    public int run(String[] words, int index, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (index == words.length) {
            if (command == null) {
                throw new CommandSyntaxException("Incomplete command");
            }
            return command.run(new CommandContext<>(source, arguments));
        }
        // Takes the first child whose requirement and parse pass, never backtracking; Brigadier's
        // parser tries every matching child and keeps the best.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.requirement.test(source) && child.parse(words[index], arguments)) {
                return child.run(words, index + 1, source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + words[index] + "'");
    }
}
