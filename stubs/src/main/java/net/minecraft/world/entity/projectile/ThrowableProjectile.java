// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies along its motion each tick, hitting what lies on the way; drag 0.99 (0.8 in water) and gravity. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z,
            Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    protected float m_7139_() {
        return 0.03F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        HitResult hit = findHit(motion);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        motion = m_20184_();
        // Facing is not turned toward the new motion here, unlike Minecraft, which updates its
        // rotation every tick.
        Vec3 next = m_20182_().m_82549_(motion);
        double drag = m_20069_() ? 0.8 : 0.99;
        m_20256_(motion.m_82490_(drag));
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -m_7139_(), 0.0));
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
    }
}
