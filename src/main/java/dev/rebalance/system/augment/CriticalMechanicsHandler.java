/*
 * Replaces vanilla critical hits with an augment-based critical system that runs on the server for
 * each hurt event. criticalChance turns a player's augment stacks into a probability. onLivingHurt
 * uses that probability twice: once to multiply the attacking player's damage, and once to let a
 * guarded victim reduce the damage they take. The attacker roll runs first, so a victim's
 * reduction applies to damage that may already be multiplied.
 */
package dev.rebalance.system.augment;

import dev.rebalance.entity.augment.BeeMissileEntity;
import dev.rebalance.entity.augment.KingBeeEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance")
public final class CriticalMechanicsHandler {
   private CriticalMechanicsHandler() {
   }

   // Vanilla critical hits are replaced by the augment-based critical roll below.
   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void onCriticalHit(CriticalHitEvent event) {
      if (event.isVanillaCritical()) {
         event.setResult(Event.Result.DENY);
      }
   }

   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onLivingHurt(LivingHurtEvent event) {
      // The pattern binding leaves attacker null unless the damage source yields a ServerPlayer,
      // which skips the whole attacker branch.
      ServerPlayer attacker = event.getSource().m_7639_() instanceof ServerPlayer player ? player : null;
      // Self-inflicted hits and hits from bee missile or king bee entities never roll a critical.
      if (attacker != null
         && event.getEntity() != attacker
         && !(event.getSource().m_7640_() instanceof BeeMissileEntity)
         && !(event.getSource().m_7640_() instanceof KingBeeEntity)) {
         float critChance = criticalChance(attacker);
         if (critChance > 0.0F && attacker.m_217043_().m_188501_() < critChance) {
            int damageStacks = AugmentSelectionService.getStack(attacker, CombatStatsHandler.CRITICAL_DAMAGE);
            // Each critical-damage stack adds 0.15 to a base of 2.0, so 3 stacks give 2.45 and
            // turn 10 damage into 24.5.
            float multiplier = 2.0F + damageStacks * 0.15F;
            event.setAmount(event.getAmount() * multiplier);
            ServerLevel level = attacker.m_284548_();
            level.m_8767_(
               ParticleTypes.f_123797_,
               event.getEntity().m_20185_(),
               event.getEntity().m_20186_() + 1.0,
               event.getEntity().m_20189_(),
               12,
               0.35,
               0.35,
               0.35,
               0.08
            );
         }
      }

      // Any guard stack adds 0.2 to the victim's chance, and a successful roll cuts the damage by
      // 15 percent.
      if (event.getEntity() instanceof ServerPlayer victim
         && AugmentSelectionService.getStack(victim, CombatStatsHandler.CRITICAL_GUARD) > 0) {
         float victimCritChance = criticalChance(victim);
         if (victim.m_217043_().m_188501_() < victimCritChance) {
            event.setAmount(event.getAmount() * 0.85F);
         }
      }
   }

   public static float criticalChance(ServerPlayer player) {
      // Each stack adds 0.2, so 3 stacks plus guard gives 0.8, while 6 stacks reach 1.2 and are
      // clamped to 1.0.
      float chance = AugmentSelectionService.getStack(player, CombatStatsHandler.CRITICAL_CHANCE) * 0.2F;
      if (AugmentSelectionService.getStack(player, CombatStatsHandler.CRITICAL_GUARD) > 0) {
         chance += 0.2F;
      }

      return Math.min(1.0F, Math.max(0.0F, chance));
   }
}
