/*
 * An arrow for squad members. It spawns 0.10 below the shooter's m_20188_ height, and its hit
 * filter rejects players and members known to IllagerSquadAugmentHandler before the base checks
 * run. An entity hit runs the base hit logic inside SquadArrowImpactHandler.withoutKnockback. A
 * living target then gets MobEffects.f_19597_ for 60 ticks at amplifier 0, with the arrow as the
 * effect source.
 */
package dev.rebalance.entity.augment;

import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.system.augment.IllagerSquadAugmentHandler;
import dev.rebalance.system.augment.SquadArrowImpactHandler;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Arrow fired by squad members. It cannot be picked up, never hits players
 * or squad members, deals no knockback, and applies a three-second status
 * effect to living targets it hits.
 */
public final class SquadArrowEntity extends Arrow {

    public SquadArrowEntity(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public SquadArrowEntity(Level level, LivingEntity shooter) {
        this(ModEntityTypes.SQUAD_ARROW.get(), level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(),
                shooter.m_20188_() - 0.10,
                shooter.m_20189_());
        this.m_36781_(8.0);
        this.m_36735_(0);
        this.m_36762_(true);
        this.m_36767_((byte) 2);
        this.f_36705_ = Pickup.DISALLOWED;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Membership is asked of IllagerSquadAugmentHandler, not tested by type; the base check
        // runs only when both exclusions pass.
        return !(target instanceof Player)
                && !IllagerSquadAugmentHandler.isMember(target)
                && super.m_5603_(target);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Hit without knockback.
        this.m_36735_(0);
        // The whole base hit is passed as a callback with the hit entity, so the handler brackets
        // all of its processing.
        SquadArrowImpactHandler.withoutKnockback(result.m_82443_(),
                () -> super.m_5790_(result));
    }

    @Override
    protected void m_7761_(LivingEntity target) {
        super.m_7761_(target);
        // Applied only when the level flag f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            target.m_147207_(new MobEffectInstance(
                    MobEffects.f_19597_, 60, 0), this);
        }
    }
}
