// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Something shot or thrown by an owner; it cannot hit its owner until it has left the owner's box. */
public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.cachedOwner = owner;
    }

    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID == null) return null;
        // A client copy knows players only (its own player has the server player's UUID).
        cachedOwner = m_9236_() instanceof ServerLevel level ? level.m_8791_(ownerUUID) : m_9236_().m_46003_(ownerUUID);
        return cachedOwner;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        // Only checks overlap with the owner's box grown by 1, unlike Minecraft, which sweeps
        // along the motion and also waits to clear the owner's vehicle.
        return owner == null || !owner.m_20191_().m_82400_(1.0).m_82381_(m_20191_());
    }

    /** Sets the velocity along (x, y, z) at the speed, spread by inaccuracy, and faces along it. */
    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(
                (m_217043_().m_188500_() - m_217043_().m_188500_()) * spread,
                (m_217043_().m_188500_() - m_217043_().m_188500_()) * spread,
                (m_217043_().m_188500_() - m_217043_().m_188500_()) * spread).m_82490_(speed);
        m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
        yRotO = m_146908_();
        xRotO = m_146909_();
    }

    /** Shoots along the shooter's facing (pitch, yaw), adding the shooter's own motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRotOffset, float speed, float inaccuracy) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin(Math.toRadians(xRot + zRotOffset));
        double z = Math.cos(yaw) * Math.cos(pitch);
        m_6686_(x, y, z, speed, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(shooterMotion.f_82479_, shooter.m_20096_() ? 0.0 : shooterMotion.f_82480_,
                shooterMotion.f_82481_));
    }

    protected boolean m_5603_(Entity target) {
        // Only living things can be hit (items, projectiles and the like are not pickable).
        if (!(target instanceof LivingEntity) || !target.m_6084_() || target instanceof Player player && player.m_5833_()) return false;
        Entity owner = m_19749_();
        return owner == null || leftOwner || target != owner;
    }

    /** The first block or entity on the way from the current position along the motion, or a miss. */
    protected HitResult findHit(Vec3 motion) {
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        Entity nearest = null;
        Vec3 nearestPoint = null;
        double nearestDistance = Double.MAX_VALUE;
        AABB sweep = m_20191_().m_82369_(motion).m_82400_(1.0);
        for (Entity candidate : m_9236_().m_6249_(this, sweep, this::m_5603_)) {
            var point = candidate.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (point.isPresent() && from.m_82557_(point.get()) < nearestDistance) {
                nearest = candidate;
                nearestPoint = point.get();
                nearestDistance = from.m_82557_(nearestPoint);
            }
        }
        return nearest != null ? new EntityHitResult(nearest, nearestPoint) : hit;
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Does nothing here, while Minecraft's base method lets the struck block react through its
     * projectile-hit hook.
     */
    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}
