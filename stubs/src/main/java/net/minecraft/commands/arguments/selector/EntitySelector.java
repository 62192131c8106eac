// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/** A parsed player selector: @s, @p, @r, a player name or a UUID. */
public class EntitySelector {
    public enum Kind { SELF, NEAREST, RANDOM, NAME }

    private static final RandomSource RANDOM = RandomSource.create();
    private final Kind kind;
    private final String name;

    public EntitySelector(Kind kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public Kind getKind() { return kind; }
    public String getName() { return name; }

    /** The one player this selector names, looked up in the source's server player list. */
    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer found = switch (kind) {
            case SELF -> source.getEntity() instanceof ServerPlayer player ? player : null;
            case NEAREST -> players(source).stream()
                    .min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(source.getPosition()))).orElse(null);
            case RANDOM -> {
                List<ServerPlayer> players = players(source);
                yield players.isEmpty() ? null : players.get(RANDOM.m_188503_(players.size()));
            }
            case NAME -> byName(source);
        };
        if (found == null) throw new CommandSyntaxException(Component.m_237113_("No player was found"));
        return found;
    }

    private ServerPlayer byName(CommandSourceStack source) {
        for (ServerPlayer player : players(source)) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) return player;
        }
        try {
            UUID id = UUID.fromString(name);
            return players(source).stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
        } catch (IllegalArgumentException notUuid) {
            return null;
        }
    }

    private static List<ServerPlayer> players(CommandSourceStack source) {
        return source.getServer() == null ? List.of() : source.getServer().m_6846_().m_11314_();
    }

    @Override
    public String toString() {
        return kind == Kind.NAME ? name : switch (kind) { case SELF -> "@s"; case NEAREST -> "@p"; default -> "@r"; };
    }
}
