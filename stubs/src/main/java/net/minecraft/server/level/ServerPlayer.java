// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;

/**
 * A player on the server: its server, connection (null until logged in), game mode, received
 * system messages and statistics. Its permission level is its operator level.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    @Nullable public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_;
    private final List<Component> receivedMessages = new ArrayList<>();
    private final Map<Stat<?>, Integer> stats = new IdentityHashMap<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) {
        receivedMessages.add(message);
    }

    /** Every system message sent to this player, oldest first. */
    public List<Component> getReceivedMessages() {
        return receivedMessages;
    }

    @Override
    protected int getPermissionLevel() {
        return f_8924_.getProfilePermissions(m_36316_());
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.isSpectator();
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.isCreative();
    }

    @Override
    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int getStat(Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }
}
