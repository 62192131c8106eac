/*
 * Turns player-related gameplay events into four named triggers, "tick", "hit", "hurt" and "kill",
 * for every registered DataAugment. Each Forge handler first narrows its event to a server-side
 * player. It then calls fire, which walks the whole AugmentRegistry and leaves the matching of
 * rules to each DataAugment.
 */
package dev.rebalance.system.augment;

import dev.rebalance.system.combat.PlayerKillAttribution;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Fires DataAugment rules from player-specific gameplay events. */
@Mod.EventBusSubscriber(modid = "rebalance")
public final class DataAugmentEvents {
    public static void fire(ServerPlayer player, String event, LivingEntity victim) {
        // Every registry value is visited on every trigger, including the per-tick one, and
        // augments that are not DataAugment are skipped.
        for (Augment augment : AugmentRegistry.values())
            if (augment instanceof DataAugment data) data.fire(player, event, victim);
    }
    @SubscribeEvent public static void tick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is used, so each server player fires "tick" once per tick, with no
        // victim.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) fire(player, "tick", null);
    }
    /**
     * LOWEST priority lets other handlers change the amount first, so damage that ends at zero or
     * below fires nothing. In player-versus-player damage one event fires twice: the attacker gets
     * "hit" with the victim, and the victim gets "hurt". Self-inflicted damage fires only "hurt".
     */
    @SubscribeEvent(priority = EventPriority.LOWEST) public static void damage(LivingDamageEvent event) {
        if (event.getAmount() <= 0.0F) return;
        if (event.getSource().m_7639_() instanceof ServerPlayer player && event.getEntity() != player) fire(player, "hit", event.getEntity());
        if (event.getEntity() instanceof ServerPlayer player) fire(player, "hurt", null);
    }
    @SubscribeEvent(priority = EventPriority.LOWEST) public static void kill(LivingDeathEvent event) {
        // The resolved killer may be null, and then no "kill" trigger fires.
        ServerPlayer player = PlayerKillAttribution.resolve(event);
        if (player != null && AugmentProgressionHandler.isEligible(event.getEntity()))
            fire(player, "kill", event.getEntity());
    }
}
