// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.level;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/** The server's overworld: clocks, entities and saved data, kept in the world folder (level.dat, data/). */
public class ServerLevel extends Level {
    private static final Logger LOG = LogUtils.getLogger();
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    /** The world's generator (the stand-in's world has one seed). */
    public final net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator generator = new net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator(0L);
    private final File levelFile;
    /**
     * Minecraft chooses the spawn when it creates a world. Here a world without level.dat starts
     * at this fixed position.
     */
    private BlockPos spawn = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.getWorldDir().resolve("data").toFile());
        this.levelFile = server.getWorldDir().resolve("level.dat").toFile();
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public BlockPos getSharedSpawnPos() {
        return spawn;
    }

    /** One tick: the clocks advance, every entity ticks (players inside their tick events), removed ones go. */
    public void tick() {
        gameTime++;
        // Minecraft advances the day time only while the doDaylightCycle game rule is on. Here it
        // advances on every tick.
        dayTime++;
        for (Entity entity : List.copyOf(entityList())) {
            if (entity.m_213877_()) continue;
            if (entity instanceof ServerPlayer player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            } else {
                entity.m_8119_();
            }
        }
        entityList().removeIf(Entity::m_213877_);
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entityList().remove(player);
    }

    public Iterable<Entity> m_8583_() {
        return List.copyOf(entityList());
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entityList()) {
            if (entity instanceof ServerPlayer player && !entity.m_213877_()) players.add(player);
        }
        return players;
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity entity : entityList()) {
            if (!entity.m_213877_() && id.equals(entity.m_20148_())) return entity;
        }
        return null;
    }

    /** Records the particles and returns how many players are close enough (32 blocks) to see them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        Vec3 position = new Vec3(x, y, z);
        recordParticles(new AddedParticle(particle, position, count, new Vec3(dx, dy, dz), speed));
        int seen = 0;
        for (ServerPlayer player : m_6907_()) {
            // Minecraft measures the 32 blocks from the center of the block the player stands in.
            // Here the distance is taken from the player's exact position.
            if (player.m_20182_().m_82557_(position) < 32.0 * 32.0) seen++;
        }
        return seen;
    }

    // ---- the world folder

    /** Reads level.dat when present: clocks, spawn and the registered entities (players are kept apart). */
    public void load() {
        if (!levelFile.isFile()) return;
        try {
            CompoundTag data = NbtIo.readCompressed(levelFile).m_128469_("Data");
            gameTime = data.m_128454_("Time");
            dayTime = data.m_128454_("DayTime");
            spawn = new BlockPos(data.m_128451_("SpawnX"), data.m_128451_("SpawnY"), data.m_128451_("SpawnZ"));
            // Minecraft keeps entities in the region files of the world's entities folder, not in
            // level.dat. This stub stores them as a list under Data.Entities and rebuilds each one
            // from its id.
            for (Tag tag : data.m_128437_("Entities", Tag.TAG_COMPOUND)) {
                CompoundTag entityTag = (CompoundTag) tag;
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(entityTag.m_128461_("id")));
                Entity entity = type == null ? null : type.m_20615_(this);
                if (entity == null) continue;
                entity.load(entityTag);
                m_7967_(entity);
            }
        } catch (IOException | RuntimeException e) {
            LOG.error("Could not load {}", levelFile, e);
        }
    }

    /** Writes level.dat and the dirty saved data. */
    public void save() {
        CompoundTag data = new CompoundTag();
        data.m_128356_("Time", gameTime);
        data.m_128356_("DayTime", dayTime);
        data.m_128405_("SpawnX", spawn.m_123341_());
        data.m_128405_("SpawnY", spawn.m_123342_());
        data.m_128405_("SpawnZ", spawn.m_123343_());
        ListTag entities = new ListTag();
        for (Entity entity : entityList()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            if (entity instanceof ServerPlayer || entity.m_213877_() || id == null) continue;
            try {
                CompoundTag tag = entity.saveWithoutId(new CompoundTag());
                tag.m_128359_("id", id.toString());
                entities.add(tag);
            } catch (RuntimeException e) {
                LOG.error("Could not save {}", entity, e);
            }
        }
        data.m_128365_("Entities", entities);
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try {
            NbtIo.writeCompressed(root, levelFile);
        } catch (IOException e) {
            LOG.error("Could not save {}", levelFile, e);
        }
        dataStorage.save();
    }
}
