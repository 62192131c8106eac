// Stand-in of Brigadier (com.mojang:brigadier): only the members the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** A command tree that parses a typed line (without its leading slash) against the registered nodes and runs it. */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        Command<S> command = parse(root, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, input, arguments, command));
    }

    /** Finds the command the whole line reaches; on failure throws the error that got furthest into the line. */
    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        // The first child that parses the whole line wins, in child order, whereas Brigadier
        // parses every relevant child and keeps the best-ranked result.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                Command<S> command;
                if (reader.canRead()) {
                    if (reader.peek() != ' ')
                        throw CommandSyntaxException.at(reader, reader.getCursor(), "Expected whitespace to end one argument, but found trailing data");
                    reader.skip();
                    command = parse(child, reader, source, childArguments);
                } else if (child.getCommand() == null) {
                    throw CommandSyntaxException.at(reader, reader.getCursor(), UNKNOWN);
                } else {
                    command = child.getCommand();
                }
                arguments.putAll(childArguments);
                return command;
            } catch (CommandSyntaxException e) {
                // a literal that is not the next word is no error of its own
                if (child instanceof LiteralCommandNode && e.getCursor() == start) continue;
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        // With several failing children this rethrows the one that got furthest. Brigadier
        // rethrows a child's error only when it is the sole error, and otherwise throws a generic
        // unknown-command or incorrect-argument error.
        if (best != null) throw best;
        throw CommandSyntaxException.at(reader, start, start == 0 ? UNKNOWN : "Incorrect argument for command");
    }

    /** Completions for the last (partial) word of the line. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<Suggestions> found = new ArrayList<>();
        suggest(root, new StringReader(input), source, new LinkedHashMap<>(), found);
        return CompletableFuture.completedFuture(Suggestions.merge(found));
    }

    private void suggest(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, List<Suggestions> found) {
        int start = reader.getCursor();
        boolean lastWord = reader.getString().indexOf(' ', start) < 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (lastWord) {
                try {
                    found.add(child.listSuggestions(new CommandContext<>(source, reader.getString(), arguments, null),
                            new SuggestionsBuilder(reader.getString(), start)).join());
                } catch (CommandSyntaxException ignored) {
                }
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                suggest(child, reader, source, childArguments, found);
            }
        }
    }
}
