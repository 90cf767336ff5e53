// Stand-in for the command library.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> commands = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.add(command);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        Scanner words = new Scanner(line);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = null;
        List<ArgumentBuilder<S, ?>> children = commands;
        while (words.hasNext()) {
            node = null;
            for (ArgumentBuilder<S, ?> child : children) {
                // The first passing child wins, and literals match whole whitespace tokens;
                // Brigadier merges same-named nodes and reads from a StringReader.
                if (child.requirement.test(source) && (child.type != null || words.hasNext(Pattern.quote(child.name)))) {
                    node = child;
                    break;
                }
            }
            if (node == null) {
                break;
            }
            context.arguments.put(node.name, node.type == null ? words.next() : node.type.parse(words));
            children = node.children;
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown, incomplete or not permitted command: " + line);
        }
        return node.command.run(context);
    }
}
