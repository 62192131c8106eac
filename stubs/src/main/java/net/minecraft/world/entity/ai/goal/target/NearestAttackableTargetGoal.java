// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Picks the nearest entity of a class within the mob's follow range that passes the condition
 * (and, when asked, is in sight) and makes it the mob's target; keeps it while it stays valid.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    protected final int randomInterval;
    private final boolean mustSee;
    @Nullable private final Predicate<LivingEntity> condition;
    @Nullable protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, @Nullable Predicate<LivingEntity> condition) {
        this.mob = mob;
        this.targetType = targetType;
        // Kept as given; the game halves it, rounding up, so the default 10 gives a 1-in-5 chance
        // each tick.
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.condition = condition;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double followDistance() {
        return mob.m_21051_(Attributes.f_22277_) != null ? mob.m_21133_(Attributes.f_22277_) : 16.0;
    }

    private boolean isValid(LivingEntity candidate) {
        return candidate != mob && candidate.m_6084_() && mob.m_6779_(candidate)
                && (condition == null || condition.test(candidate))
                && (!mustSee || mob.m_142582_(candidate));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        double range = followDistance();
        // This box reaches the full range up and down; the game's search area reaches only 4
        // blocks vertically.
        target = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range),
                        candidate -> isValid(candidate) && mob.m_20280_(candidate) <= range * range)
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    @Override
    public void start() {
        mob.m_6710_(target);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity current = mob.m_5448_();
        double range = followDistance();
        return current != null && isValid(current) && mob.m_20280_(current) <= range * range;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        target = null;
    }
}
