// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.api.animation.types;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** An attack made of timed phases, each swung with one hand. */
public class AttackAnimation extends DynamicAnimation {
    public final Phase[] phases;

    public AttackAnimation(float playSpeed, Phase... phases) {
        super(playSpeed);
        this.phases = phases;
    }

    /** The phase running at the time (the last one once all have ended). */
    public Phase getPhaseByTime(float elapsedTime) {
        for (Phase phase : phases) if (elapsedTime < phase.end) return phase;
        return phases[phases.length - 1];
    }

    /** A player's attack plays at its base speed times the swinging hand's attack speed (float local 7 holds it). */
    @Override
    public float getPlaySpeed(LivingEntityPatch<?> entitypatch, DynamicAnimation animation) {
        float base = super.getPlaySpeed(entitypatch, animation);
        AnimationPlayer player = entitypatch.getAnimator().getPlayerFor(getAccessor());
        Phase phase = getPhaseByTime(player.getElapsedTime());
        PlayerPatch<?> playerpatch = entitypatch instanceof PlayerPatch ? (PlayerPatch<?>) entitypatch : null;
        float speed = playerpatch == null ? base : base * playerpatch.getAttackSpeed(phase.hand);
        return speed;
    }

    public static class Phase {
        public final float start;
        public final float end;
        public final InteractionHand hand;

        public Phase(float start, float end, InteractionHand hand) {
            this.start = start;
            this.end = end;
            this.hand = hand;
        }
    }
}
