/*
 * Fires a hook projectile from a server player, gated by a per-player cooldown and by range. range
 * reads the owner's hook-range attribute and falls back to 32 when the owner is not living or
 * lacks that attribute. fire uses that range only to refuse when it is zero or less. It then
 * checks the player's state and existing hooks, launches a new hook from just ahead of the eyes,
 * and records the next allowed game tick.
 */
package dev.rebalance.system;

import dev.rebalance.core.ModAttributes;
import dev.rebalance.entity.hook.MeatHookEntity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class HookAbility {
    /**
     * Holds the next game tick at which each player may fire again; weak keys let an entry go once
     * its player object is otherwise unreferenced.
     */
    private static final Map<ServerPlayer, Long> NEXT = new WeakHashMap<>();

    public static double range(Entity owner) {
        double base = owner instanceof LivingEntity living && living.m_21051_(ModAttributes.HOOK_RANGE.get()) != null ? living.m_21133_(ModAttributes.HOOK_RANGE.get()) : 32.0;
        if (base <= 0.0) return 0.0;
        // The bonus raises range to at least 64 but never lowers it: a base of 40 gives 64, while
        // a base of 80 stays 80.
        return MeatHookEntity.hasIndianaJonesBonus(owner) ? Math.max(base, 64.0) : base;
    }

    public static boolean fire(ServerPlayer player) {
        long now = player.m_284548_().m_46467_();
        double range = range(player);
        if (!player.m_6084_() || player.m_5833_() || player.m_5803_() || range <= 0 || now < NEXT.getOrDefault(player, 0L)) return false;
        List<MeatHookEntity> owned = player.m_284548_().m_6443_(MeatHookEntity.class, player.m_20191_().m_82400_(264.0), h -> h.m_6084_() && h.m_19749_() == player);
        // Only one hook may be in flight per player, searched within 264 blocks; hooks not in
        // flight have their pulls cancelled before the new one fires.
        if (owned.stream().anyMatch(MeatHookEntity::isInFlight)) return false;
        owned.forEach(MeatHookEntity::cancelPull);
        Vec3 look = player.m_20154_().m_82541_();
        MeatHookEntity hook = new MeatHookEntity(player.m_284548_(), player);
        Vec3 origin = player.m_146892_().m_82549_(look.m_82490_(0.7));
        hook.m_6034_(origin.f_82479_, origin.f_82480_ - 0.12, origin.f_82481_);
        hook.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, MeatHookEntity.hasIndianaJonesBonus(player) ? 2.35F : 1.75F, 0.05F);
        // The cooldown and sound apply only if the world accepted the new entity.
        if (!player.m_284548_().m_7967_(hook)) return false;
        // The cooldown is 18 game ticks after this shot.
        NEXT.put(player, now + 18);
        player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 0.9F, 0.8F);
        return true;
    }
}
