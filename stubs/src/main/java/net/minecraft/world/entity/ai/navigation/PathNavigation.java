// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Straight-line walking toward an entity: each tick the mob faces the goal and walks
 * forward at its movement speed times the requested modifier, hopping when it bumps into a step.
 */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        this.targetEntity = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        targetEntity = null;
        mob.zza = 0.0F;
    }

    public boolean isDone() {
        return targetEntity == null;
    }

    public void tick() {
        if (targetEntity != null && !targetEntity.m_6084_()) m_26573_();
        if (isDone()) return;
        Vec3 goal = targetEntity.m_20182_();
        Vec3 delta = goal.m_82546_(mob.m_20182_());
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        double reach = Math.max(0.5, mob.getBbWidth() * 0.75);
        if (horizontal < reach) {
            mob.zza = 0.0F;
            return;
        }
        float yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0);
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
        mob.yHeadRot = yaw;
        double speed = mob.m_21051_(Attributes.f_22279_) != null ? mob.m_21133_(Attributes.f_22279_) : 0.0;
        mob.setSpeed((float) (speed * speedModifier));
        mob.zza = 1.0F;
        if (mob.f_19862_ && mob.m_20096_()) mob.setJumping(true);
    }
}
