// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns a mob's head and body toward a point it was asked to look at, within per-tick limits. */
public class LookControl {
    protected final Mob mob;
    private Vec3 wanted;
    private float yMaxRotSpeed;
    private float xMaxRotAngle;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wanted = entity.m_146892_();
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
    }

    public void tick() {
        // A request lasts one tick here, two in the game; with no request, the game levels the
        // pitch and turns the head back toward the body, which this stub skips.
        if (wanted == null) return;
        Vec3 delta = wanted.m_82546_(mob.m_146892_());
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        if (horizontal > 1.0E-5 || Math.abs(delta.f_82480_) > 1.0E-5) {
            float yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0);
            float pitch = (float) -Math.toDegrees(Math.atan2(delta.f_82480_, horizontal));
            mob.yHeadRot = rotateTowards(mob.yHeadRot, yaw, yMaxRotSpeed);
            mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
        }
        wanted = null;
    }

    private static float rotateTowards(float from, float to, float maxDelta) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, delta));
    }
}
