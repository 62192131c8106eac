/*
 * Holds two maps keyed by player UUID: one for a marker with an optional entity, a fallback
 * position and an expiry 100 game ticks after marking, and one for the earliest game time the next
 * throw is allowed. teleportIfMarked moves the player to the marked entity if it is found and
 * passes m_6084_, otherwise to the stored position, and then removes the marker; tick draws
 * particles at the same target. Expired markers are removed lazily whenever valid reads them, and
 * clear drops both entries.
 */
package dev.rebalance.system.augment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class SnowballMarkerManager {
    private static final Map<UUID, Marker> MARKERS = new HashMap<>();
    private static final Map<UUID, Long> NEXT_THROW = new HashMap<>();

    private SnowballMarkerManager() {}

   /**
    * Replaces any earlier marker; a null entity gives a marker with a position only.
    */
   public static void mark(ServerPlayer player, Entity entity, Vec3 position) {
    MARKERS.put(
            player.m_20148_(),
            new Marker(
                    entity == null ? null : entity.m_20148_(),
                    position,
                    player.m_284548_().m_46467_() + 100L
            )
    );
}

    public static boolean teleportIfMarked(ServerPlayer player) {
        Marker marker = valid(player);
        if (marker == null) return false;
        Vec3 destination = marker.position;
        if (marker.entityId != null) {
            Entity entity = player.m_284548_().m_8791_(marker.entityId);
            // Falls back to the stored position when the entity is not found or fails m_6084_.
            if (entity != null && entity.m_6084_()) destination = entity.m_20182_();
        }
        // Both m_6034_ and m_6021_ receive the same coordinates, 0.1 above the destination.
        player.m_6034_(destination.f_82479_, destination.f_82480_ + 0.1D, destination.f_82481_);
        player.m_6021_(destination.f_82479_, destination.f_82480_ + 0.1D, destination.f_82481_);
        player.m_183634_();
        MARKERS.remove(player.m_20148_());
        return true;
    }

    public static boolean canThrow(ServerPlayer player) {
        // Players with no recorded cooldown default to time 0 and can throw at once; a cooldown
        // begun at time 1000 allows throws from 1300 on.
        return player.m_284548_().m_46467_() >= NEXT_THROW.getOrDefault(player.m_20148_(), 0L);
    }

   public static void beginCooldown(ServerPlayer player) {
    // Overwrites any running cooldown with one that ends 300 game ticks from now.
    NEXT_THROW.put(
            player.m_20148_(),
            player.m_284548_().m_46467_() + 300L
    );
}

    public static void tick(ServerPlayer player) {
        Marker marker = valid(player);
        if (marker == null) return;
        Vec3 position = marker.position;
        if (marker.entityId != null) {
            Entity entity = player.m_284548_().m_8791_(marker.entityId);
            // Over a live marked entity the particles sit 0.25 above its top; otherwise they are
            // drawn at the stored position.
            if (entity != null && entity.m_6084_()) position = entity.m_20182_().m_82520_(0, entity.m_20206_() + 0.25D, 0);
        }
        player.m_284548_().m_8767_(ParticleTypes.f_175821_, position.f_82479_, position.f_82480_, position.f_82481_, 8, 0.25D, 0.25D, 0.25D, 0.02D);
    }

   private static Marker valid(ServerPlayer player) {
    Marker marker = MARKERS.get(player.m_20148_());

    // Expiry is inclusive: a marker made at time 500 expires at 600, is still valid at 600 and is
    // removed at 601.
    if (marker == null || player.m_284548_().m_46467_() > marker.expires) {
        MARKERS.remove(player.m_20148_());
        return null;
    }

    return marker;
}

  public static void clear(ServerPlayer player) {
    MARKERS.remove(player.m_20148_());
    NEXT_THROW.remove(player.m_20148_());
}

   /**
    * entityId may be null, and position serves as the fallback whenever the entity can't be used.
    */
   private record Marker(UUID entityId, Vec3 position, long expires) {
    }
}
