// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Now and then turns the mob's head to a random direction for a second or two. */
public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private float wantedYaw;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_217043_().m_188501_() < 0.02F;
    }

    @Override
    public boolean canContinueToUse() {
        return lookTime >= 0;
    }

    @Override
    public void start() {
        wantedYaw = mob.yHeadRot + (mob.m_217043_().m_188501_() * 2.0F - 1.0F) * 180.0F;
        lookTime = 20 + mob.m_217043_().m_188503_(20);
    }

    @Override
    public void m_8037_() {
        lookTime--;
        float delta = ((wantedYaw - mob.yHeadRot) % 360.0F + 540.0F) % 360.0F - 180.0F;
        mob.yHeadRot += Math.max(-10.0F, Math.min(10.0F, delta));
    }
}
