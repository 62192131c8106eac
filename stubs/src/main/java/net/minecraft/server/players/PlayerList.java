// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

/** The online players, in join order, the operators with their levels, and the saved player files. */
public class PlayerList {
    private static final Logger LOG = LogUtils.getLogger();
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** getPlayers: the live list */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /**
     * placeNewPlayer: reads the player's file (or puts it at the spawn), connects it (then onConnected runs),
     * syncs the data packs to it, adds it to the list and the level, and posts PlayerLoggedInEvent.
     */
    public void placeNewPlayer(ServerPlayer player, @Nullable Consumer<ServerPlayer> onConnected) {
        File file = playerFile(player.m_20148_());
        if (file.isFile()) {
            try {
                player.load(NbtIo.readCompressed(file));
            } catch (IOException e) {
                LOG.error("Could not load player data of {}", player.m_36316_().getName(), e);
            }
        } else {
            moveToSpawn(player);
        }
        player.f_8906_ = new ServerGamePacketListenerImpl(player);
        if (onConnected != null) onConnected.accept(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
        players.add(player);
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove: posts PlayerLoggedOutEvent, saves the player, takes it out of the level and the list. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.m_284548_().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
        player.f_8906_ = null;
    }

    /** respawn: a new player object for the same profile and connection replaces the old one at the spawn. */
    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerLevel level = old.m_284548_();
        int index = players.indexOf(old);
        players.remove(old);
        level.removePlayerImmediately(old, Entity.RemovalReason.DISCARDED);
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.f_8906_ = old.f_8906_;
        player.getReceivedMessages().addAll(old.getReceivedMessages());
        player.restoreFrom(old, wasDeath);
        moveToSpawn(player);
        level.m_7967_(player);
        players.add(index < 0 ? players.size() : index, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    private static void moveToSpawn(ServerPlayer player) {
        BlockPos spawn = player.m_284548_().getSharedSpawnPos();
        player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
    }

    private File playerFile(UUID id) {
        return server.getWorldDir().resolve("playerdata").resolve(id + ".dat").toFile();
    }

    public void save(ServerPlayer player) {
        try {
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), playerFile(player.m_20148_()));
        } catch (IOException e) {
            LOG.error("Could not save player data of {}", player.m_36316_().getName(), e);
        }
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) if (player.m_20148_().equals(id)) return player;
        return null;
    }

    public void op(GameProfile profile, int level) {
        ops.put(profile.getId(), level);
    }

    public boolean isOp(GameProfile profile) {
        return ops.containsKey(profile.getId());
    }

    public int getOpLevel(GameProfile profile) {
        return ops.getOrDefault(profile.getId(), 0);
    }
}
