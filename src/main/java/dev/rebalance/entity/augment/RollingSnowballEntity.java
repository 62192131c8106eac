/*
 * A ground-rolling projectile whose motion is integrated by hand each tick. While m_20096_ is
 * false, y velocity drops by 0.08 per tick. Otherwise horizontal velocity is scaled by 0.985 and
 * downward y is clipped to 0. On the server it bursts when a living non-player, non-owner entity
 * touches it, when it is blocked by a wall two blocks high, or after 200 ticks. The burst hits
 * every such entity within 4 blocks for 20 with an upward push, then marks the spot for a player
 * owner through SnowballMarkerManager.
 */
package dev.rebalance.entity.augment;

import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.system.augment.SnowballMarkerManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Snowball that falls under gravity, rolls along the ground and bursts on
 * contact with a living non-player entity, on hitting a wall two blocks tall,
 * or after 200 ticks. The burst damages and launches nearby non-player mobs.
 */
public final class RollingSnowballEntity extends Projectile {

    public RollingSnowballEntity(EntityType<? extends RollingSnowballEntity> type,
                                 Level level) {
        super(type, level);
    }

    public RollingSnowballEntity(Level level, LivingEntity shooter) {
        this(ModEntityTypes.ROLLING_SNOWBALL.get(), level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(),
                shooter.m_20186_() + 0.2,
                shooter.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        if (!this.m_20096_()) {
            // From rest in the air, y velocity goes -0.08, -0.16, -0.24 over three ticks, with no
            // drag applied.
            motion = motion.m_82520_(0.0, -0.08, 0.0);
        } else {
            // Horizontal speed halves after about 46 ground ticks (0.985^46 ≈ 0.5); clipping y at
            // 0 stops downward speed from building while resting.
            motion = new Vec3(motion.f_82479_ * 0.985,
                    Math.max(0.0, motion.f_82480_),
                    motion.f_82481_ * 0.985);
        }
        this.m_20256_(motion);
        this.m_6478_(MoverType.SELF, motion);
        // Pitch advances in proportion to motion (factor 45), so it spins faster the faster it
        // rolls.
        this.m_146926_(this.m_146909_() + (float) (motion.m_165924_() * 45.0));
        if (this.m_9236_().f_46443_) return;
        // Only used as a trigger; explode searches the larger area itself. The owner check matters
        // for non-player shooters, since players are already excluded.
        LivingEntity hit = this.m_9236_().m_6443_(LivingEntity.class,
                        this.m_20191_().m_82400_(0.15),
                        entity -> entity.m_6084_()
                                && entity != this.m_19749_()
                                && !(entity instanceof Player))
                .stream().findFirst().orElse(null);
        // && binds tighter than ||, so the wall test runs only when f_19862_ is set; the age test
        // fires from tick 201.
        if (hit != null || this.f_19862_ && this.hasTallWallAhead(motion) || this.f_19797_ > 200) {
            this.explode();
        }
    }

    private boolean hasTallWallAhead(Vec3 motion) {
        // The motion this tick moved with: the move has already zeroed the blocked part of the velocity.
        Vec3 horizontal = motion.m_82542_(1.0, 0.0, 1.0);
        // Horizontal speed below about 0.032 counts as no heading, so no wall.
        if (horizontal.m_82556_() < 0.001) return false;
        BlockPos ahead = BlockPos
                .m_274446_(this.m_20182_().m_82549_(horizontal.m_82541_().m_82490_(1.0)));
        // Both the block one step ahead and the block above it need a non-empty collision shape,
        // so a one-block step never bursts the snowball.
        return !this.m_9236_().m_8055_(ahead).m_60812_(this.m_9236_(), ahead).m_83281_()
                && !this.m_9236_().m_8055_(ahead.m_7494_()).m_60812_(this.m_9236_(), ahead.m_7494_()).m_83281_();
    }

    private void explode() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            DamageSource source = this.m_269291_().m_269390_(this, this.m_19749_());
            for (LivingEntity entity : serverLevel.m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(4.0),
                    candidate -> candidate.m_6084_()
                            && !(candidate instanceof Player)
                            && candidate != this.m_19749_())) {
                entity.m_6469_(source, 20.0f);
                // Adds 1.0 to the current y velocity rather than replacing it.
                entity.m_20256_(entity.m_20184_().m_82520_(0.0, 1.0, 0.0));
                entity.f_19864_ = true;
            }
            serverLevel.m_8767_(ParticleTypes.f_175821_,
                    this.m_20185_(), this.m_20186_() + 0.8, this.m_20189_(),
                    180, 3.0, 1.5, 3.0, 0.18);
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    this.m_20185_(), this.m_20186_() + 0.8, this.m_20189_(),
                    40, 2.0, 1.0, 2.0, 0.1);
            // Mark the burst position for the player who threw it.
            if (this.m_19749_() instanceof ServerPlayer owner) {
                SnowballMarkerManager.mark(owner, null, this.m_20182_());
            }
            // Removed on both branches; off a ServerLevel it just disappears, with no damage or
            // marker.
            this.m_146870_();
            return;
        }
        this.m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }
}
