package dev.rebalance.entity.augment;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Common base of every squad member.
 *
 * <p>Squad members are persistent, never pick up loot, are allied with
 * players and each other, and only target living hostile mobs that are
 * neither players nor squad members.
 */
public abstract class SquadMemberEntity extends PathfinderMob {

    protected SquadMemberEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Persistent and never picks up loot, as the class contract states.
        this.m_21530_();
        this.m_21553_(false);
    }

    /** Base attributes for every squad member. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    /** Float, look around, and target the nearest valid enemy. */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Re-checks every 10 ticks on average and needs sight, but not a reachable path. Only
        // isValidEnemy targets are chosen.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                this, LivingEntity.class, 10, true, false, this::isValidEnemy));
    }

    /** Whether the target is a living hostile mob that is neither a player nor a squad member. */
    public final boolean isValidEnemy(@Nullable LivingEntity target) {
        // Accepts null, so the setter and getter below can pass the raw value through.
        return target != null
                && target != this
                && target.m_6084_()
                && !(target instanceof Player)
                && !(target instanceof SquadMemberEntity)
                && target instanceof Enemy;
    }

    @Override
    public final boolean m_6779_(LivingEntity target) {
        return this.isValidEnemy(target) && super.m_6779_(target);
    }

    @Override
    public final void m_6710_(@Nullable LivingEntity target) {
        // Invalid targets become null, so no caller can set a player or squad member as a target.
        super.m_6710_(this.isValidEnemy(target) ? target : null);
    }

    @Override
    @Nullable
    public final LivingEntity m_5448_() {
        // Re-filtered on read, so a target that dies reads as null. SquadCrossbowGoal depends on
        // this to stop.
        LivingEntity target = super.m_5448_();
        return this.isValidEnemy(target) ? target : null;
    }

    @Override
    public final boolean m_7327_(Entity target) {
        // Melee only against targets that canAttack accepts.
        return target instanceof LivingEntity living
                && this.m_6779_(living)
                && super.m_7327_(target);
    }

    @Override
    public boolean m_7307_(Entity entity) {
        // Allied with every player and every squad member, in addition to any inherited alliances.
        return entity instanceof Player
                || entity instanceof SquadMemberEntity
                || super.m_7307_(entity);
    }

    /** Never despawns. */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
}
