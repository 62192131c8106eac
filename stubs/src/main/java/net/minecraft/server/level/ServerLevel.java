// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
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
            if (player.m_20182_().m_82557_(position) < 32.0 * 32.0) seen++;
        }
        return seen;
    }
}
