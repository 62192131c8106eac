// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** A parsed selector: @s, @p, @r, @a, @e (with [type=..,limit=..,sort=nearest]), a player name or a UUID. */
public class EntitySelector {
    public enum Kind { SELF, NEAREST, RANDOM, NAME, ALL_PLAYERS, ALL_ENTITIES }

    private static final RandomSource RANDOM = RandomSource.create();
    private final Kind kind;
    private final String name;
    @Nullable private final EntityType<?> type;
    private final int limit;
    private final boolean nearest;

    public EntitySelector(Kind kind, String name) {
        this(kind, name, null, Integer.MAX_VALUE, false);
    }

    public EntitySelector(Kind kind, String name, @Nullable EntityType<?> type, int limit, boolean nearest) {
        this.kind = kind;
        this.name = name;
        this.type = type;
        this.limit = limit;
        this.nearest = nearest;
    }

    public String getName() { return name; }

    /** The one player this selector names, looked up in the source's server player list. */
    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        for (Entity entity : findEntities(source)) if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException(Component.m_237113_("No player was found"));
    }

    /** The matching entities, nearest first when sorted, at most limit of them; none is an error. */
    public List<Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        // Unlike the host, no permission level 2 check guards @ selectors here, and @e and UUID
        // lookups search only the source's level instead of every loaded level.
        List<ServerPlayer> players = source.getServer() == null ? List.of() : source.getServer().m_6846_().m_11314_();
        Comparator<Entity> byDistance = Comparator.comparingDouble(e -> e.m_20182_().m_82557_(source.getPosition()));
        Stream<? extends Entity> found = switch (kind) {
            case SELF -> Stream.ofNullable(source.getEntity());
            case NEAREST -> players.stream().sorted(byDistance).limit(1);
            case RANDOM -> players.isEmpty() ? Stream.empty() : Stream.of(players.get(RANDOM.m_188503_(players.size())));
            case NAME -> Stream.ofNullable(byName(source, players));
            case ALL_PLAYERS -> players.stream();
            case ALL_ENTITIES -> {
                List<Entity> all = new ArrayList<>();
                if (source.getLevel() != null) source.getLevel().m_8583_().forEach(all::add);
                yield all.stream().filter(Entity::m_6084_);
            }
        };
        Stream<Entity> matching = found.map(e -> (Entity) e).filter(e -> type == null || e.m_6095_() == type);
        List<Entity> result = (nearest ? matching.sorted(byDistance) : matching).limit(limit).toList();
        if (result.isEmpty()) throw new CommandSyntaxException(Component.m_237113_(kind == Kind.ALL_ENTITIES ? "No entity was found" : "No player was found"));
        return result;
    }

    @Nullable
    private Entity byName(CommandSourceStack source, List<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) return player;
        }
        try {
            UUID id = UUID.fromString(name);
            return source.getLevel() == null ? null : source.getLevel().m_8791_(id);
        } catch (IllegalArgumentException notUuid) {
            return null;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
