/*
 * A squad member that draws a crossbow at its current target and shoots SquadArrowEntity through
 * performRangedAttack. SquadCrossbowGoal runs each tick. Beyond 24 blocks or out of sight, it
 * paths toward the target and resets the draw. In range, it stands still, waits out its cooldown,
 * counts charge ticks up to the crossbow's charge duration and then fires. The synced CHARGING
 * flag is set at the start of each draw and cleared on every reset, and isChargingCrossbow reads
 * it.
 */
package dev.rebalance.entity.augment;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Squad member armed with an enchanted crossbow that fires
 * {@link SquadArrowEntity} volleys at hostile mobs.
 */
public final class KillTeamEntity extends SquadMemberEntity {

    /**
     * Synced flag written only by the goal: true from the first tick of a draw until the goal's
     * reset routine runs.
     */
    private static final EntityDataAccessor<Boolean> CHARGING =
            SynchedEntityData.m_135353_(KillTeamEntity.class, EntityDataSerializers.f_135035_);

    public KillTeamEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Enchanted crossbow in the main hand.
        ItemStack crossbow = new ItemStack(Items.f_42717_);
        crossbow.m_41663_(Enchantments.f_44960_, 3);
        crossbow.m_41663_(Enchantments.f_44961_, 2);
        m_8061_(EquipmentSlot.MAINHAND, crossbow);
        // Equipment never drops.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            m_21409_(slot, 0.0f);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(CHARGING, false);
    }

    public boolean isChargingCrossbow() {
        return f_19804_.m_135370_(CHARGING);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(2, new SquadCrossbowGoal());
    }

    /** Fired by {@link SquadCrossbowGoal} when the crossbow is fully charged. */
    public void performRangedAttack(LivingEntity target) {
        if (m_9236_().f_46443_) return;
        // m_6779_ is overridden in SquadMemberEntity to require isValidEnemy, so a target that
        // died or stopped counting as an Enemy during the draw is not shot.
        if (!m_6779_(target) || !m_142582_(target)) return;
        // Hold fire while a player or squad member is in the line of fire.
        Vec3 origin = m_146892_();
        Vec3 end = target.m_20191_().m_82399_();
        // Any player or squad member whose box, padded by 0.6, is crossed by the segment from
        // origin to the target centre cancels the shot. The goal has already reset and then sets a
        // 20-tick cooldown, so a withheld shot still costs a full cycle.
        if (!m_9236_().m_6249_(this,
                m_20191_().m_82369_(end.m_82546_(origin)).m_82400_(1.0),
                e -> (e instanceof Player || e instanceof SquadMemberEntity)
                        && e.m_20191_().m_82400_(0.6).m_82371_(origin, end).isPresent()).isEmpty()) {
            return;
        }
        // The arrow is built before solving so that its own spawn point is the launch point handed
        // to SquadBallistics.
        SquadArrowEntity arrow = new SquadArrowEntity(m_9236_(), this);
        Optional<Vec3> velocity =
                SquadBallistics.velocity(arrow.m_20182_(), end);
        // Empty means no flight of up to 80 ticks reaches the target at SPEED; the arrow is never
        // added to the level.
        if (velocity.isEmpty()) {
            return;
        }
        Vec3 v = velocity.get();
        arrow.m_6686_(v.f_82479_, v.f_82480_, v.f_82481_,
                SquadBallistics.SPEED, 0.0f);
        m_9236_().m_7967_(arrow);
        m_5496_(SoundEvents.f_11847_, 1.0f, 1.0f);
    }

    /**
     * Ranged goal: stand still within range, charge the crossbow while
     * seeing the target, release when fully charged.
     */
    private final class SquadCrossbowGoal extends Goal {

        /**
         * Ticks since the current draw began; 0 means no draw is in progress.
         */
        private int chargeTicks;
        /**
         * Ticks left before a new draw may start; the reset routine leaves it alone, so it
         * survives leaving and re-entering range.
         */
        private int cooldown;

        SquadCrossbowGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return KillTeamEntity.this.m_5448_() != null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8041_() {
            chargeTicks = 0;
            KillTeamEntity.this.f_19804_.m_135381_(CHARGING, false);
            KillTeamEntity.this.m_5810_();
            KillTeamEntity.this.m_21561_(false);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = KillTeamEntity.this.m_5448_();
            if (target == null) {
                m_8041_();
                return;
            }
            KillTeamEntity.this.m_21563_().m_24960_(target, 30.0f, 30.0f);
            // Squared distance is compared against 576: a target 25 blocks away gives 625, so the
            // member walks toward it instead of drawing.
            double distance = KillTeamEntity.this.m_20280_(target);
            if (distance > 24.0 * 24.0
                    || !KillTeamEntity.this.m_142582_(target)) {
                // Out of range or out of sight: close the gap.
                KillTeamEntity.this.m_21573_().m_5624_(target, 1.0);
                m_8041_();
                return;
            }
            KillTeamEntity.this.m_21573_().m_26573_();
            KillTeamEntity.this.m_21561_(true);
            if (cooldown > 0) {
                cooldown--;
                return;
            }
            if (chargeTicks == 0) {
                KillTeamEntity.this.m_6672_(InteractionHand.MAIN_HAND);
                KillTeamEntity.this.f_19804_.m_135381_(CHARGING, true);
                KillTeamEntity.this.m_5496_(SoundEvents.f_11846_, 0.8f, 1.0f);
            }
            chargeTicks++;
            int duration = CrossbowItem
                    .m_40939_(KillTeamEntity.this.m_21205_());
            // With a duration of 10, the shot fires on the tenth in-range tick of the draw, then
            // 20 cooldown ticks pass, giving one shot per 30 ticks.
            if (chargeTicks >= duration) {
                m_8041_();
                KillTeamEntity.this.performRangedAttack(target);
                cooldown = 20;
            }
        }
    }
}
