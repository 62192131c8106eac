// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player on the server: its server, connection (null until logged in), game mode, received
 * system messages. Its permission level is its operator level.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    @Nullable public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_;
    private static final String PERSISTED = "PlayerPersisted";
    private final List<Component> receivedMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /**
     * restoreFrom: takes over from the player it replaces. Always the game mode and Forge's PlayerPersisted
     * data; unless it died, also inventory, health, food and experience. Then posts PlayerEvent.Clone.
     */
    public void restoreFrom(ServerPlayer old, boolean wasDeath) {
        f_8941_.mode = old.f_8941_.mode;
        if (!wasDeath) {
            CompoundTag tag = old.saveWithoutId(new CompoundTag());
            for (String key : new String[] {"Pos", "Motion", "Attributes", "ActiveEffects", "ForgeData", "Tags"}) tag.remove(key);
            load(tag);
        }
        CompoundTag persisted = old.getPersistentData().m_128469_(PERSISTED);
        if (!persisted.isEmpty()) getPersistentData().m_128365_(PERSISTED, persisted.m_6426_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_8941_.tick();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("playerGameType", f_8941_.mode.ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_8941_.mode = ServerPlayerGameMode.Mode.values()[tag.m_128451_("playerGameType")];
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
}
