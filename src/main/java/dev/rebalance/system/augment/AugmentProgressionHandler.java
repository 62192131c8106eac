/*
 * On each living death, handled at lowest listener priority, this checks that kill rewards are
 * enabled and the victim counts as hostile, then finds the credited player and checks the world
 * policy. It then adds the victim's score to that player's kill progress and marks the saved data
 * dirty. When a threshold is crossed, it tries to open an offer and reports the gain in chat. The
 * client state is sent for every kill that reaches the scoring step.
 */
package dev.rebalance.system.augment;

import dev.rebalance.config.AugmentConfig;
import dev.rebalance.network.AugmentNetwork;
import dev.rebalance.system.combat.PlayerKillAttribution;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Converts eligible hostile kills into Augment selection opportunities. */
@Mod.EventBusSubscriber(modid = "rebalance")
public final class AugmentProgressionHandler {
    public static boolean isEligible(LivingEntity entity) {
        // Enemy instances and MONSTER-category entities always count. Other mobs count when their
        // m_5448_ target is a player, when m_5912_ is true, or when they are a NeutralMob with a
        // positive m_6784_ value.
        if (entity instanceof Enemy || entity.m_6095_().m_20674_() == MobCategory.MONSTER) {
            return true;
        }
        if (entity instanceof Mob mob) {
            if (mob.m_5448_() instanceof Player || mob.m_5912_()) return true;
            return mob instanceof NeutralMob neutral && neutral.m_6784_() > 0;
        }
        return false;
    }

    /** Scores a kill from the victim's max health, scaled up by its armor value. */
    public static int score(LivingEntity monster) {
        // With max health 20 and armor 10, the factor is 1.5 and the score is 1.5, which rounds to
        // 2. Results are clamped to 1 through 10000, so every eligible kill scores at least 1.
        double armorFactor = 1.0D + monster.m_21230_() / 20.0D;
        double score = monster.m_21233_() / 20.0D * armorFactor;
        return (int) Math.max(1L, Math.min(10_000L, Math.round(score)));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void killed(LivingDeathEvent event) {
        if (!AugmentConfig.KILL_REWARDS.get()) return;
        LivingEntity victim = event.getEntity();
        if (!isEligible(victim)) return;

        ServerPlayer player = PlayerKillAttribution.resolve(event);
        if (player == null || !AugmentWorldPolicy.allowed(player)) return;

        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        // The count is taken before the kill is recorded, so the message can report how many
        // opportunities this kill added.
        int before = data.getSelectionOpportunities();
        boolean rewarded = data.recordHostileKill(score(victim));
        // Marked dirty even without a reward, because the progress itself changed.
        saved.m_77762_();
        if (rewarded) {
            try {
                AugmentSelectionService.offer(player, false);
            } catch (IllegalStateException ignored) {
                // The offer could not be made now; the earned opportunity stays recorded.
            }
            // The earned message is sent whether or not the offer succeeded.
            player.m_213846_(AugmentNotifications.earned(
                    data.getSelectionOpportunities() - before,
                    data.getSelectionOpportunities(), data.getKillGoal()));
        }
        // Sent on every counted kill so that the client's progress display updates even when
        // nothing was earned.
        AugmentNetwork.sendState(player, false);
    }
}
