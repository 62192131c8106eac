// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** A single-player argument: @s, @p, @r, a player name or a UUID. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    /** player */
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String token = reader.readUntilSpace();
        if (token.startsWith("@")) {
            EntitySelector.Kind kind = switch (token) {
                case "@s" -> EntitySelector.Kind.SELF;
                case "@p" -> EntitySelector.Kind.NEAREST;
                case "@r" -> EntitySelector.Kind.RANDOM;
                default -> null;
            };
            if (kind == null) {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, start, token.equals("@a") || token.equals("@e")
                        ? "Only one player is allowed, but the provided selector allows more than one"
                        : "Unknown selector type '" + token + "'");
            }
            return new EntitySelector(kind, token);
        }
        if (token.isEmpty() || token.length() > 36) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, start, "Invalid name or UUID");
        }
        return new EntitySelector(EntitySelector.Kind.NAME, token);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>(List.of("@p", "@r", "@s"));
        if (context.getSource() instanceof SharedSuggestionProvider provider) options.addAll(provider.getOnlinePlayerNames());
        return SharedSuggestionProvider.suggest(options, builder);
    }
}
