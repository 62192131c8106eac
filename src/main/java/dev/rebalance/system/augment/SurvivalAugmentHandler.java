/*
 * Carries several player augments through Forge events. Crisis surge starts in tryTriggerCrisis,
 * called from outside with the incoming damage; its end time sits in CRISIS_UNTIL and the player
 * tick ends it. The player tick also strips poison for immune players and compares the food level
 * with the last one seen, undoing drains for hunger augments. onFoodFinished adds meal bonuses and
 * resets the remembered level, and logout clears all three per-player maps.
 */
package dev.rebalance.system.augment;

import dev.rebalance.mixin.EntitySlowdownAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hunger, poison, crisis and terrain augments. The mixins ask hasSureFooting for any entity; on the
 * client the answer comes from clientSureFooting, which ClientSetup points at the synced state.
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SurvivalAugmentHandler {
    public static final ResourceLocation HUNGER_IMMUNITY = id("hunger_immunity"), HUNGER_HEALING = id("hunger_healing"),
            HEARTY_MEALS = id("hearty_meals"), SLOW_METABOLISM = id("slow_metabolism"), POISON_IMMUNITY = id("poison_immunity"),
            CRISIS_SURGE = id("crisis_surge"), FLUID_FORM = id("fluid_form"), SURE_FOOTING = id("sure_footing"),
            AQUATIC_ADAPTATION = id("aquatic_adaptation"), PROJECTILE_MASTERY = id("projectile_mastery"),
            GLASS_CANNON = id("glass_cannon");
    /** A hit that leaves at most 30% of max health starts a surge of 100 ticks (5 s). */
    private static final float CRISIS_HEALTH_FRACTION = 0.3F;
    private static final long CRISIS_DURATION_TICKS = 100L;
    /**
     * Replaceable hook; until something assigns it, client players never count as sure-footed.
     */
    public static Predicate<Player> clientSureFooting = player -> false;
    private static final Map<UUID, Long> CRISIS_UNTIL = new HashMap<>();
    private static final Map<UUID, Integer> LAST_FOOD_LEVEL = new HashMap<>();
    private static final Map<UUID, Integer> FOOD_DRAINS = new HashMap<>();

    private SurvivalAugmentHandler() {}

    /**
     * A server player counts as sure-footed if it holds a stack; a client player counts only
     * through the predicate when its level's f_46443_ flag is set; any other entity never does.
     */
    public static boolean hasSureFooting(Entity entity) {
        if (entity instanceof ServerPlayer player) return AugmentSelectionService.getStack(player, SURE_FOOTING) > 0;
        return entity instanceof Player player && player.m_9236_().f_46443_ && clientSureFooting.test(player);
    }

    /** Clears the terrain drag, slowness and freezing that would slow the player this tick. */
    public static void applySureFooting(Player player) {
        ((EntitySlowdownAccessor) player).rebalance$setSlowdown(Vec3.f_82478_);
        // The effect is removed only when present, and it is the same single effect that
        // isMovementSlowingEffect reports.
        if (player.m_21023_(MobEffects.f_19597_)) player.m_21195_(MobEffects.f_19597_);
        player.m_146917_(0);
    }

    public static boolean isMovementSlowingEffect(MobEffect effect) {
        return effect == MobEffects.f_19597_;
    }

    public static void tryTriggerCrisis(ServerPlayer player, float damage) {
        // The hit must leave the player alive and at or below 30% of max health. With max 20 and
        // health 10, a 5-damage hit leaves 5 ≤ 6 and starts a surge; a 10-damage hit leaves 0 and
        // does not.
        float remaining = player.m_21223_() - damage;
        if (remaining <= 0.0F || remaining > player.m_21233_() * CRISIS_HEALTH_FRACTION
                || AugmentSelectionService.getStack(player, CRISIS_SURGE) <= 0) return;
        // The end is 100 ticks past the level's m_46467_ value; a new trigger during a surge
        // overwrites the end, extending it.
        CRISIS_UNTIL.put(player.m_20148_(), player.m_284548_().m_46467_() + CRISIS_DURATION_TICKS);
        crisis().ifPresent(surge -> surge.setSpeedActive(player, true));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        Long crisisEnd = CRISIS_UNTIL.get(player.m_20148_());
        // The surge ends on the first END tick at or past the stored time; without an entry
        // nothing changes.
        if (crisisEnd != null && player.m_284548_().m_46467_() >= crisisEnd) {
            CRISIS_UNTIL.remove(player.m_20148_());
            crisis().ifPresent(surge -> surge.setSpeedActive(player, false));
        }
        if (AugmentSelectionService.getStack(player, POISON_IMMUNITY) > 0 && player.m_21023_(MobEffects.f_19614_)) {
            player.m_21195_(MobEffects.f_19614_);
        }
        FoodData food = player.m_36324_();
        int level = food.m_38702_();
        Integer last = LAST_FOOD_LEVEL.get(player.m_20148_());
        // Only a drop since the last tick counts, and a drop of several points within one tick
        // counts as one drain; the first tick after login only records the level.
        if (last != null && level < last) {
            // Hunger immunity undoes every drain; a slow metabolism undoes every second one.
            if (AugmentSelectionService.getStack(player, HUNGER_IMMUNITY) > 0
                    || AugmentSelectionService.getStack(player, SLOW_METABOLISM) > 0
                    && FOOD_DRAINS.merge(player.m_20148_(), 1, Integer::sum) % 2 == 0) {
                // && binds tighter than ||, so the drain counter only advances when hunger
                // immunity is absent. With slow metabolism, the first drop (20 to 19) is counter 1
                // and kept; the next (19 to 18) is counter 2, and the level is set back to 19.
                food.m_38705_(last);
                level = last;
            }
        }
        // The stored level is the one after any restore, so a restored drain is not seen as a drop
        // again next tick.
        LAST_FOOD_LEVEL.put(player.m_20148_(), level);
    }

    @SubscribeEvent
    public static void onFoodFinished(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        FoodProperties food = event.getItem().getFoodProperties(player);
        if (food == null) return;
        // Example: nutrition 5 adds (5+1)/2 = 3 more, and nutrition 4 adds 2.
        if (AugmentSelectionService.getStack(player, HEARTY_MEALS) > 0) {
            // Half as much nutrition again, rounded up, at the food's own saturation.
            player.m_36324_().m_38707_((food.m_38744_() + 1) / 2, food.m_38745_());
        }
        if (AugmentSelectionService.getStack(player, HUNGER_HEALING) > 0) {
            // The healing amount passed on is the food's nutrition value, not what hearty meals
            // added.
            ReliableHealing.queue(player, food.m_38744_());
        }
        // Recorded after the bonuses, so the next tick compares against the post-meal level.
        LAST_FOOD_LEVEL.put(player.m_20148_(), player.m_36324_().m_38702_());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        CRISIS_UNTIL.remove(id);
        LAST_FOOD_LEVEL.remove(id);
        // All three maps are keyed by player UUID and would otherwise keep entries for players who
        // left.
        FOOD_DRAINS.remove(id);
    }

    private static Optional<CrisisSurgeAugment> crisis() {
        // Empty when the registered crisis_surge entry is missing or is not a CrisisSurgeAugment,
        // so starting and ending a surge then only updates CRISIS_UNTIL.
        return AugmentRegistry.get(CRISIS_SURGE).filter(CrisisSurgeAugment.class::isInstance).map(CrisisSurgeAugment.class::cast);
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
