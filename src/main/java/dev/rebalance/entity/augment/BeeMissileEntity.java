/*
 * A missile built on Bee. Each server tick it either circles its owner or flies at a locked enemy
 * point, then hits every enemy within 2.25 with 20 damage once it gets close or touches terrain.
 * configure supplies the owner and an orbit phase. The missile ends whenever its owner is not
 * found, not alive, or holds no BEE_MISSILES stack in AugmentSelectionService. Once f_19797_
 * reaches 20, an idle missile picks the nearest enemy within 32 of the owner that no sibling
 * missile has claimed, which spreads several missiles over different targets. Without a locked
 * point it orbits only while AugmentEffectHandler.isInCombat holds, and only until MAX_LIFETIME.
 */
package dev.rebalance.entity.augment;

import dev.rebalance.system.augment.AugmentEffectHandler;
import dev.rebalance.system.augment.AugmentSelectionService;
import dev.rebalance.system.noise.NoiseSuppression;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Bee that orbits its owner during combat and flies into a nearby enemy, exploding on impact. */
public final class BeeMissileEntity extends Bee {
    /**
     * Measured around the owner's box, not the missile's, so targets are chosen near the player.
     */
    private static final double SEARCH_RANGE = 32.0D;
    /**
     * The proximity trigger in m_8119_ is 1.45 squared, which is smaller than this radius, so the
     * locked point lies well inside the blast box.
     */
    private static final double BLAST_RADIUS = 2.25D;
    /**
     * Dealt in full to every enemy in the box, with no falloff by distance.
     */
    private static final float BLAST_DAMAGE = 20.0F;
    /**
     * Checked only on the idle orbit path. A missile flying at a locked point has no age cap.
     */
    private static final int MAX_LIFETIME = 400;

    /**
     * Null until configure runs or a load finds MissileOwner. m_8119_ ends the missile while this
     * is null.
     */
    private UUID ownerId;
    /**
     * targetId is the claim that sibling missiles skip. lockedTargetPosition is the point actually
     * flown at: it is refreshed each tick while the target resolves and frozen once it does not,
     * so the missile still flies to the last point it saw.
     */
    private UUID targetId;
    private Vec3 lockedTargetPosition;
    /**
     * A phase added to the orbit angle so that one owner's missiles sit at different places on the
     * circle.
     */
    private float orbitOffset;

    public BeeMissileEntity(EntityType<? extends Bee> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        m_20242_(true);
        m_21557_(true);
        this.f_19794_ = false;
        m_20331_(true);
        m_20225_(true);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
    }

    public void configure(ServerPlayer owner, float offset) {
        ownerId = owner.m_20148_();
        orbitOffset = offset;
    }

    /**
     * Also returns false once m_213877_ is true, so an ended missile never matches its owner.
     */
    public boolean isOwnedBy(UUID playerId) {
        return playerId.equals(ownerId) && !m_213877_();
    }

    @Override
    public void m_8119_() {
        // Motion is reset before the parent tick on the server, and moveMissile sets it again
        // later in the same tick.
        if (!m_9236_().f_46443_) m_20256_(Vec3.f_82478_);
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (!(m_9236_() instanceof ServerLevel level) || ownerId == null) {
            m_146870_();
            return;
        }
        Player owner = level.m_46003_(ownerId);
        if (!(owner instanceof ServerPlayer player) || !player.m_6084_()
                || AugmentSelectionService.getStack(player, AugmentEffectHandler.BEE_MISSILES) <= 0) {
            m_146870_();
            return;
        }
        // A search happens only when nothing is locked and f_19797_ is at least 20. A missile
        // whose target vanished therefore keeps heading for the old point instead of picking a new
        // enemy.
        LivingEntity target = resolveTarget(level);
        if (target != null) lockedTargetPosition = target.m_146892_();
        else if (lockedTargetPosition == null && f_19797_ >= 20) {
            target = findNearestTarget(level, player);
            if (target != null) {
                targetId = target.m_20148_();
                lockedTargetPosition = target.m_146892_();
            }
        }
        if (lockedTargetPosition == null) {
            if (!AugmentEffectHandler.isInCombat(player)) {
                m_146870_();
                return;
            }
            if (f_19797_ > MAX_LIFETIME) {
                m_146870_();
                return;
            }
            orbit(player);
            return;
        }
        Vec3 toTarget = lockedTargetPosition.m_82546_(m_20182_());
        // Compares squared length with 1.45 squared to avoid a square root. For example, a point
        // 1.4 away (1.96) detonates, while one 1.5 away (2.25) keeps flying.
        if (toTarget.m_82556_() <= 2.1025D) {
            detonate(level);
            return;
        }
        double speed = 0.62D;
        // The unit direction times 0.62 gives a constant approach speed, which also equals the cap
        // passed in.
        moveMissile(toTarget.m_82541_().m_82490_(speed), speed);
    }

    private void orbit(ServerPlayer player) {
        // The angle advances 0.20 per tick plus the offset. The desired point lies on a circle of
        // radius 2 around the owner, 1.5 up, bobbing by up to 0.45. Each tick the missile closes
        // 28% of the gap, capped at 0.48.
        double angle = f_19797_ * 0.20D + orbitOffset;
        Vec3 desired = player.m_20182_().m_82520_(Math.cos(angle) * 2.0D,
                1.5D + Math.sin(angle * 0.7D) * 0.45D, Math.sin(angle) * 2.0D);
        double speed = 0.48D;
        moveMissile(desired.m_82546_(m_20182_()).m_82490_(0.28D), speed);
    }

    /**
     * Caps the requested motion at maxSpeed by comparing squared lengths, then ray-casts along it
     * before moving. A block in the path snaps the missile to the hit point and detonates it. A
     * collision flag raised by the actual move also detonates it, so any contact with terrain ends
     * in a blast.
     */
    private void moveMissile(Vec3 requestedMotion, double maxSpeed) {
        Vec3 motion = requestedMotion;
        if (motion.m_82556_() > maxSpeed * maxSpeed) motion = motion.m_82541_().m_82490_(maxSpeed);
        Vec3 start = m_20182_();
        BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(start, start.m_82549_(motion),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            Vec3 hit = blockHit.m_82450_();
            m_7678_(hit.f_82479_, hit.f_82480_, hit.f_82481_, m_146908_(), m_146909_());
            if (m_9236_() instanceof ServerLevel hitLevel) detonate(hitLevel);
            return;
        }
        m_6478_(MoverType.SELF, motion);
        if (f_19862_ || f_19863_) {
            if (m_9236_() instanceof ServerLevel hitLevel) detonate(hitLevel);
            return;
        }
        m_20256_(motion);
        if (motion.m_165925_() > 1.0E-4D) {
            // 57.29577951308232 is 180 over pi, which turns the horizontal heading into degrees,
            // minus 90. The check above skips this when horizontal motion is near zero, where the
            // heading is undefined.
            float yaw = (float) (Math.atan2(motion.f_82481_, motion.f_82479_) * 57.29577951308232D) - 90.0F;
            m_146922_(yaw);
            f_20883_ = m_146908_();
        }
        f_19812_ = true;
    }

    @Nullable
    private LivingEntity resolveTarget(ServerLevel level) {
        // A target that is no longer found, alive or an enemy is dropped here, which frees it for
        // sibling missiles. The locked point is left as it is.
        if (targetId == null) return null;
        if (level.m_8791_(targetId) instanceof LivingEntity living && isEnemy(living)) return living;
        targetId = null;
        return null;
    }

    @Nullable
    private LivingEntity findNearestTarget(ServerLevel level, ServerPlayer player) {
        // Skip enemies already claimed by another live missile of the same owner.
        Set<UUID> reserved = new HashSet<>();
        // Walks every entity from m_8583_ to collect the targets claimed by other missiles of the
        // same owner that have not ended. ownerId cannot be null here, because m_8119_ returns
        // earlier in that case.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof BeeMissileEntity other && other != this && ownerId.equals(other.ownerId)
                    && other.targetId != null && !other.m_213877_()) reserved.add(other.targetId);
        }
        return level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(SEARCH_RANGE),
                entity -> entity != player && isEnemy(entity) && !reserved.contains(entity.m_20148_())).stream()
                .min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }

    private boolean isEnemy(LivingEntity entity) {
        // Requires Enemy and excludes players and other missiles, so neither target selection nor
        // the blast ever touches the owner or sibling bees.
        return entity.m_6084_() && !(entity instanceof Player) && !(entity instanceof BeeMissileEntity)
                && entity instanceof Enemy;
    }

    private void detonate(ServerLevel level) {
        // Credits the owner if they are found in this level. Otherwise the damage source comes
        // from the missile alone. The missile ends even when no enemy is in range.
        Player owner = ownerId == null ? null : level.m_46003_(ownerId);
        DamageSource source = owner == null ? level.m_269111_().m_269285_(this)
                : level.m_269111_().m_269104_(this, owner);
        NoiseSuppression.runSilently(() -> {
            level.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(),
                    2, 0.25D, 0.25D, 0.25D, 0.0D);
            level.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_(), m_20189_(),
                    18, 0.65D, 0.45D, 0.65D, 0.08D);
            level.m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 1.35F);
            for (LivingEntity entity : level.m_6443_(LivingEntity.class, m_20191_().m_82400_(BLAST_RADIUS), this::isEnemy)) {
                entity.m_6469_(source, BLAST_DAMAGE);
            }
        });
        m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Each optional value is written only when set, and loading restores it only when its keys
        // are present, so an absent value stays null.
        if (ownerId != null) compound.m_128362_("MissileOwner", ownerId);
        if (targetId != null) compound.m_128362_("MissileTarget", targetId);
        if (lockedTargetPosition != null) {
            compound.m_128347_("LockedTargetX", lockedTargetPosition.f_82479_);
            compound.m_128347_("LockedTargetY", lockedTargetPosition.f_82480_);
            compound.m_128347_("LockedTargetZ", lockedTargetPosition.f_82481_);
        }
        compound.m_128350_("OrbitOffset", orbitOffset);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128403_("MissileOwner")) ownerId = compound.m_128342_("MissileOwner");
        if (compound.m_128403_("MissileTarget")) targetId = compound.m_128342_("MissileTarget");
        if (compound.m_128441_("LockedTargetX") && compound.m_128441_("LockedTargetY") && compound.m_128441_("LockedTargetZ")) {
            lockedTargetPosition = new Vec3(compound.m_128459_("LockedTargetX"),
                    compound.m_128459_("LockedTargetY"), compound.m_128459_("LockedTargetZ"));
        }
        orbitOffset = compound.m_128457_("OrbitOffset");
    }
}
