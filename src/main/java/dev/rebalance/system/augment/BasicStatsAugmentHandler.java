/*
 * Applies four per-stack stat bonuses through Forge event hooks. Each hook reads the effective
 * stack from AugmentSelectionService.getStack, so nothing applies when augments are off. On the
 * one damage type onHurt handles, the butterfly-bee set also halves damage and marks the player in
 * SUPPRESS_FALL_STAGGER. The end-of-tick handler then zeroes two fields once, and logout drops any
 * leftover mark. Login and clone strip a legacy attribute modifier.
 */
package dev.rebalance.system.augment;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Small universal statistic increases. */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BasicStatsAugmentHandler {

    public static final ResourceLocation SOFT_LANDING = id("soft_landing");
    public static final ResourceLocation MINING_TRAINING = id("mining_training");
    public static final ResourceLocation RECOVERY = id("recovery");
    public static final ResourceLocation TEMPERED_BODY = id("tempered_body");

    /**
     * Derived deterministically from the augment id, so the same UUID results on every start and
     * the legacy modifier can be removed by that id.
     */
    private static final UUID LEGACY_TEMPERED_BODY_MODIFIER = UUID.nameUUIDFromBytes(
            ("augment:" + TEMPERED_BODY).getBytes(StandardCharsets.UTF_8));
    /**
     * UUIDs of players waiting for the end-of-tick reset; onHurt adds them, and onPlayerTick and
     * onLogout remove them.
     */
    private static final Set<UUID> SUPPRESS_FALL_STAGGER = new HashSet<>();

    private BasicStatsAugmentHandler() {
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!event.getSource().m_276093_(DamageTypes.f_268671_)) {
            return;
        }
        int softLanding = AugmentSelectionService.getStack(player, SOFT_LANDING);
        if (softLanding > 0) {
            // Each stack removes 15%, so two stacks turn 10 damage into 7.
            event.setAmount(event.getAmount() * (1.0F - 0.15F * softLanding));
        }
        if (AugmentSetRegistry.isActive(player, AugmentSetRegistry.BUTTERFLY_BEE)) {
            // Halving applies after soft landing, so 10 damage with two stacks becomes 7, then
            // 3.5.
            event.setAmount(event.getAmount() * 0.5F);
            // Only damage still above zero marks the player.
            if (event.getAmount() > 0.0F) {
                SUPPRESS_FALL_STAGGER.add(player.m_20148_());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // remove returns true only for a marked player, so the reset runs once per mark and only
        // in the END phase.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)
                || !SUPPRESS_FALL_STAGGER.remove(player.m_20148_())) {
            return;
        }
        // Clear only the visual impulse; the halved health damage remains.
        player.f_20916_ = 0;
        player.f_20917_ = 0;
    }

    /**
     * LOWEST priority runs this after other damage handlers, on the final amount. Three stacks
     * give 10 × 0.88 = 8.8.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void reduceFinalDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getAmount() <= 0.0F) {
            return;
        }
        // At most four stacks count, for up to 16% less damage.
        int stacks = Math.min(4, AugmentSelectionService.getStack(player, TEMPERED_BODY));
        if (stacks > 0) {
            event.setAmount(event.getAmount() * (1.0F - stacks * 0.04F));
        }
    }

    @SubscribeEvent
    public static void removeLegacyToughnessOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Runs on both login and clone, so neither a returning player nor a cloned one keeps the
        // legacy modifier.
        if (event.getEntity() instanceof ServerPlayer player) {
            removeLegacyToughness(player);
        }
    }

    @SubscribeEvent
    public static void removeLegacyToughnessOnClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            removeLegacyToughness(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops a mark left when the player leaves before the next tick.
        SUPPRESS_FALL_STAGGER.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        int stacks = AugmentSelectionService.getStack(player, RECOVERY);
        if (stacks > 0) {
            // Adds 10% per stack, so two stacks turn a heal of 4 into 4.8.
            event.setAmount(event.getAmount() * (1.0F + 0.10F * stacks));
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        int stacks = AugmentSelectionService.getStack(player, MINING_TRAINING);
        if (stacks > 0) {
            // Adds the same 10% per stack to break speed, so three stacks multiply it by 1.3.
            event.setNewSpeed(event.getNewSpeed() * (1.0F + 0.10F * stacks));
        }
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("rebalance", path);
    }

    private static void removeLegacyToughness(ServerPlayer player) {
        AttributeInstance toughness = player.m_21051_(Attributes.f_22285_);
        // The attribute may be absent, and then there is nothing to remove.
        if (toughness != null) {
            toughness.m_22120_(LEGACY_TEMPERED_BODY_MODIFIER);
        }
    }
}
