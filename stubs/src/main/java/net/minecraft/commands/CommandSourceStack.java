// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, with which permission level, and where its feedback goes. */
public class CommandSourceStack implements SharedSuggestionProvider {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Component displayName;
    private final MinecraftServer server;
    @Nullable private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel,
                              Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this(source, position, level, permissionLevel, displayName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel,
                               Component displayName, MinecraftServer server, @Nullable Entity entity, boolean silent) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSource getSource() { return source; }
    public Vec3 getPosition() { return position; }
    public ServerLevel getLevel() { return level; }
    public int getPermissionLevel() { return permissionLevel; }
    public MinecraftServer getServer() { return server; }
    @Nullable public Entity getEntity() { return entity; }
    public boolean isSilent() { return silent; }

    /** withPermission */
    public CommandSourceStack m_81325_(int level) {
        // Always builds a new stack, whereas the game returns this same stack when the level is
        // unchanged.
        return new CommandSourceStack(source, position, this.level, level, displayName, server, entity, silent);
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(source, position, level, permissionLevel, displayName, server, entity, true);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException(Component.m_237113_("A player is required to run this command here"));
    }

    /** sendSuccess: to the source, and when broadcast is set, grey to the other online operators */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        if (silent) return;
        Component text = message.get();
        if (source.acceptsSuccess()) source.m_213846_(text);
        // Other operators get the notice whatever the game rules say, and nothing is logged. The
        // game sends it to them only when sendCommandFeedback is on, and to the server console
        // when logAdminCommands is on.
        if (broadcast && source.shouldInformAdmins() && server != null) {
            Component notice = Component.m_237113_("[").m_7220_(displayName).m_130946_(": ").m_7220_(text).m_130946_("]")
                    .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_()))
                if (player != source && server.m_6846_().isOp(player.m_36316_())) player.m_213846_(notice);
        }
    }

    /** sendFailure: red, to the source */
    public void m_81352_(Component message) {
        if (!silent && source.acceptsFailure()) source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        return server == null ? List.of() : server.m_6846_().m_11314_().stream().map(p -> p.m_36316_().getName()).toList();
    }
}
