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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/** A selector argument: one player (m_91466_), or any entities (entities()) or one entity (entity()). */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;
    private final boolean playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    /** player */
    public static EntityArgument m_91466_() {
        return new EntityArgument(true, true);
    }

    public static EntityArgument entity() {
        return new EntityArgument(true, false);
    }

    public static EntityArgument entities() {
        return new EntityArgument(false, false);
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public static List<Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String token = reader.readUntilSpace();
        if (!token.startsWith("@")) {
            if (token.isEmpty() || token.length() > 36) throw error(reader, start, "Invalid name or UUID");
            return new EntitySelector(EntitySelector.Kind.NAME, token);
        }
        String head = token.length() < 2 ? token : token.substring(0, 2);
        EntitySelector.Kind kind = switch (head) {
            case "@s" -> EntitySelector.Kind.SELF;
            case "@p" -> EntitySelector.Kind.NEAREST;
            case "@r" -> EntitySelector.Kind.RANDOM;
            case "@a" -> EntitySelector.Kind.ALL_PLAYERS;
            case "@e" -> EntitySelector.Kind.ALL_ENTITIES;
            default -> throw error(reader, start, "Unknown selector type '" + token + "'");
        };
        EntityType<?> type = null;
        int limit = kind == EntitySelector.Kind.ALL_PLAYERS || kind == EntitySelector.Kind.ALL_ENTITIES ? Integer.MAX_VALUE : 1;
        boolean nearest = false;
        String options = token.substring(head.length());
        if (!options.isEmpty()) {
            if (!options.startsWith("[") || !options.endsWith("]")) throw error(reader, start + 2, "Expected '['");
            for (String option : options.substring(1, options.length() - 1).split(",")) {
                String[] pair = option.split("=", 2);
                String value = pair.length == 2 ? pair[1] : "";
                // Only type, limit and sort are read here. The host also takes options such as
                // distance, name and tag, allows type=! negation and #tags, and rejects sort
                // values other than nearest, furthest, random and arbitrary, which here just clear
                // nearest.
                switch (pair[0]) {
                    case "type" -> {
                        ResourceLocation id = ResourceLocation.m_135820_(value);
                        type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
                        if (type == null) throw error(reader, start, "Unknown entity type '" + value + "'");
                    }
                    case "limit" -> {
                        limit = value.matches("\\d{1,9}") ? Integer.parseInt(value) : 0;
                        if (limit < 1) throw error(reader, start, "Limit must be at least 1");
                    }
                    case "sort" -> nearest = value.equals("nearest");
                    default -> throw error(reader, start, "Unknown option '" + pair[0] + "'");
                }
            }
        }
        if (playersOnly && kind == EntitySelector.Kind.ALL_ENTITIES && type != EntityType.f_20532_)
            throw error(reader, start, "Only players may be affected by this command, but the provided selector includes entities");
        if (single && limit > 1)
            throw error(reader, start, "Only one " + (playersOnly ? "player" : "entity") + " is allowed, but the provided selector allows more than one");
        return new EntitySelector(kind, token, type, limit, nearest);
    }

    private static CommandSyntaxException error(StringReader reader, int start, String text) {
        reader.setCursor(start);
        return CommandSyntaxException.at(reader, start, text);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // The host also suggests selector option syntax as it is typed, while this list stops at
        // bare selectors and online player names.
        List<String> options = new ArrayList<>(playersOnly ? List.of("@p", "@r", "@s") : List.of("@a", "@e", "@p", "@r", "@s"));
        if (context.getSource() instanceof SharedSuggestionProvider provider) options.addAll(provider.getOnlinePlayerNames());
        return SharedSuggestionProvider.suggest(options, builder);
    }
}
