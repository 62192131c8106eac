/*
 * A bee missile that configure binds to an owner, a target and an aim point at the target's
 * mid-height. On each server tick it first checks that its owner is present, alive and still holds
 * a positive KING_BEE augment stack, and discards itself otherwise. For its first 40 ticks it
 * drifts toward a spot 7 blocks above the owner. After that it flies straight at the aim point at
 * 1.15 blocks per tick. It explodes within 1.75 blocks of the point or at tick 300. While
 * resolveTarget still finds the target, the aim point follows it. Owner, target and aim point are
 * written to and read from the tag so a saved bee resumes its dive.
 */
package dev.rebalance.entity.augment;

import dev.rebalance.system.augment.AugmentEffectHandler;
import dev.rebalance.system.augment.AugmentSelectionService;
import dev.rebalance.system.noise.NoiseSuppression;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Homing bee that hovers above its owner, then dives onto its target and explodes on impact. */
public final class KingBeeEntity extends Bee {

    private static final double IMPACT_RADIUS = 6.0;
    private static final float IMPACT_DAMAGE = 40.0f;
    /**
     * Compared with the entity's total tick count, which includes the 40 appearance ticks, so the
     * dive itself has at most 260 ticks.
     */
    private static final int MAX_FALL_TIME = 300;
    private static final int APPEARANCE_TICKS = 40;

    @Nullable private UUID ownerId;
    @Nullable private UUID targetId;
    @Nullable private Vec3 lockedTargetPosition;

    public KingBeeEntity(EntityType<? extends Bee> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_21557_(true);
        this.m_20242_(true);
        this.f_19794_ = true;
        this.f_19811_ = true;
        this.m_6842_(false);
        this.m_20331_(true);
        this.m_20225_(true);
    }

    @Override protected void m_8099_() { super.m_8099_(); }

    public void configure(ServerPlayer owner, LivingEntity target) {
        this.ownerId = owner.m_20148_();
        this.targetId = target.m_20148_();
        // Half the target's height above its position: a 1.8-tall target is aimed at 0.9 above its
        // feet.
        this.lockedTargetPosition = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
    }

    @Override
    public void m_8119_() {
        // Clear motion server-side before the vanilla tick; movement is driven manually below.
        if (!this.m_9236_().f_46443_) {
            this.m_20256_(Vec3.f_82478_);
        }
        super.m_8119_();
        // All owner, target and movement logic below runs only when the level flag f_46443_ is
        // false.
        if (this.m_9236_().f_46443_) return;

        // A bee never configured and loaded without an owner id ends here.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || ownerId == null) {
            this.m_146870_(); return;
        }

        Player ownerPlayer = serverLevel.m_46003_(ownerId);
        if (!(ownerPlayer instanceof ServerPlayer owner) || !owner.m_6084_()
                || AugmentSelectionService.getStack(owner, AugmentEffectHandler.KING_BEE) <= 0) {
            this.m_146870_(); return;
        }

        if (this.m_20145_()) this.m_6842_(false);
        LivingEntity target = resolveTarget(serverLevel);
        if (target != null) {
            // Refreshed every tick so the dive tracks a moving target; once the target is lost,
            // the last refreshed point stays locked.
            lockedTargetPosition = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        }
        if (lockedTargetPosition == null) {
            this.m_146870_(); return;
        }

        // Each tick it moves 18% of the remaining gap (10 blocks away means 1.8 this tick),
        // stopping once the squared gap is 0.01 or less; no impact can happen in this phase.
        if (this.f_19797_ <= APPEARANCE_TICKS) {
            Vec3 display = owner.m_20182_().m_82520_(0.0, owner.m_20206_() + 7.0, 0.0);
            Vec3 correction = display.m_82546_(this.m_20182_());
            if (correction.m_82556_() > 0.01) this.m_6478_(MoverType.SELF, correction.m_82490_(0.18));
            this.m_146922_(owner.m_146908_());
            this.f_20883_ = this.m_146908_();
            this.f_19812_ = true;
            return;
        }

        Vec3 toTarget = lockedTargetPosition.m_82546_(this.m_20182_());
        // 1.75 squared is 3.0625; the squared length avoids a square root.
        if (toTarget.m_82556_() <= 1.75 * 1.75 || this.f_19797_ >= MAX_FALL_TIME) {
            impact(serverLevel, owner); return;
        }

        // A fixed step of 1.15 toward the point, so a point 23 blocks away is reached in about 19
        // ticks.
        Vec3 velocity = toTarget.m_82541_().m_82490_(1.15);
        this.m_6478_(MoverType.SELF, velocity);
        this.m_20256_(velocity);
        if (velocity.m_165925_() > 1.0e-4) {
            // Yaw comes from atan2(z, x) in degrees minus 90: motion purely along +z gives 90 - 90
            // = 0.
            this.m_146922_((float)(Math.atan2(velocity.f_82481_, velocity.f_82479_) * (180.0 / Math.PI)) - 90.0f);
            this.f_20883_ = this.m_146908_();
        }
        this.f_19812_ = true;
    }

    @Nullable
    private LivingEntity resolveTarget(ServerLevel level) {
        if (targetId == null) return null;
        // A target that is missing or fails isEnemy clears targetId for good, so the bee never
        // re-acquires it, even if it reappears.
        if (level.m_8791_(targetId) instanceof LivingEntity living && isEnemy(living)) return living;
        targetId = null;
        return null;
    }

    private void impact(ServerLevel level, ServerPlayer owner) {
        DamageSource source = level.m_269111_().m_269104_(this, owner);
        NoiseSuppression.runSilently(() -> {
            level.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            level.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 2.5, 0.45, 2.5, 0.12);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.8f, 0.65f);
            // The area is a box grown by 6 on every side of the bee's box, not a sphere; each
            // enemy inside takes 40 from the source built above.
            for (LivingEntity entity : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(IMPACT_RADIUS), this::isEnemy)) {
                entity.m_6469_(source, IMPACT_DAMAGE);
            }
        });
        this.m_146870_();
    }

    private boolean isEnemy(LivingEntity entity) {
        // Players, BeeMissileEntity and other King bees are excluded even if they count as Enemy.
        return entity.m_6084_()
                && !(entity instanceof Player)
                && !(entity instanceof BeeMissileEntity)
                && !(entity instanceof KingBeeEntity)
                && entity instanceof Enemy;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Null fields are left out; loading then leaves them null, and a bee without an owner id
        // is discarded on its next tick.
        if (ownerId != null) tag.m_128362_("KingBeeOwner", ownerId);
        if (targetId != null) tag.m_128362_("KingBeeTarget", targetId);
        if (lockedTargetPosition != null) {
            tag.m_128347_("KingBeeTargetX", lockedTargetPosition.f_82479_);
            tag.m_128347_("KingBeeTargetY", lockedTargetPosition.f_82480_);
            tag.m_128347_("KingBeeTargetZ", lockedTargetPosition.f_82481_);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("KingBeeOwner")) ownerId = tag.m_128342_("KingBeeOwner");
        if (tag.m_128403_("KingBeeTarget")) targetId = tag.m_128342_("KingBeeTarget");
        // All three coordinates are required; a partial set leaves lockedTargetPosition unchanged.
        if (tag.m_128441_("KingBeeTargetX") && tag.m_128441_("KingBeeTargetY") && tag.m_128441_("KingBeeTargetZ")) {
            lockedTargetPosition = new Vec3(tag.m_128459_("KingBeeTargetX"), tag.m_128459_("KingBeeTargetY"), tag.m_128459_("KingBeeTargetZ"));
        }
    }
}
