/*
 * Adjusts Epic Fight animation speeds for the augment attack-speed bonus. neutralize rescales a
 * main-hand attack animation by neutral / current, where neutral is the modified speed without the
 * augment, so current 1.5 and neutral 1.2 turn 1.0 into 0.8. apply multiplies by 1 + bonus, so a
 * bonus of 0.25 turns 0.8 into 1.0. neutralize returns the speed unchanged for non-players and for
 * players with no positive bonus.
 */
package dev.rebalance.compat;

import dev.rebalance.system.augment.AttackSpeedBonus;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public final class EpicFightAttackSpeed {
    private EpicFightAttackSpeed() {
    }

    public static float neutralize(float animationSpeed, AttackAnimation animation, LivingEntityPatch<?> patch) {
        if (!(patch instanceof PlayerPatch<?> player)
                || AttackSpeedBonus.bonus(player.getOriginal()) <= 0.0) {
            return animationSpeed;
        }
        var phase = animation.getPhaseByTime(player.getAnimator().getPlayerFor(animation.getAccessor()).getElapsedTime());
        if (phase.hand != InteractionHand.MAIN_HAND) {
            return animationSpeed;
        }
        float current = player.getAttackSpeed(phase.hand);
        float neutral = player.getModifiedAttackSpeed(
                player.getAdvancedHoldingItemCapability(phase.hand),
                (float) AttackSpeedBonus.withoutAugment(player.getOriginal())
        );
        // The current > 0 check avoids dividing by zero.
        return current > 0.0F ? animationSpeed * neutral / current : animationSpeed;
    }

    public static float apply(float animationSpeed, LivingEntityPatch<?> patch) {
        return patch instanceof PlayerPatch<?> player
                ? (float) (animationSpeed * (1.0 + AttackSpeedBonus.bonus(player.getOriginal())))
                : animationSpeed;
    }
}
