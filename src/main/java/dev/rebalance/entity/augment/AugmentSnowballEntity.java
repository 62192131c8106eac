/*
 * A thrown snowball whose server-side hit handlers either end its flight or, in pinball mode,
 * steer it toward the nearest living non-player that has not been struck yet. configure sets both
 * modes after construction. In pinball mode, damage and a synced scale each grow by 25% per entity
 * struck. Four paths end the flight, and all of them go through finish: an entity hit without
 * pinball, a block hit without pinball, the fifth bounce, or f_19797_ passing 200. finish hands
 * the owner, the entity involved (if any) and the position to SnowballMarkerManager.mark.
 */
package dev.rebalance.entity.augment;

import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.core.ModItems;
import dev.rebalance.system.augment.SnowballMarkerManager;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Snowball that can be powered (lower gravity) or bounce between nearby targets,
 * and marks the entity or position where it ends up.
 */
public final class AugmentSnowballEntity extends ThrowableItemProjectile {
    /**
     * Starts at 1.0 in m_8097_, is read back by visualScale, and is multiplied by 1.25 on each
     * pinball entity hit.
     */
    private static final EntityDataAccessor<Float> SCALE =
            SynchedEntityData.m_135353_(AugmentSnowballEntity.class, EntityDataSerializers.f_135029_);

    private boolean powered;
    private boolean pinball;
    /**
     * Counts block bounces and entity bounces together. bounce ends the flight on its fifth call.
     */
    private int bounces;
    /**
     * Starts at 5 and compounds by 1.25 per pinball entity hit, so successive targets take 5,
     * 6.25, 7.8125 and then 9.765625.
     */
    private float damage = 5.0F;
    /**
     * Holds the entities already struck in pinball mode, which bounce then never re-targets. The
     * set is not written by m_7380_, so a reloaded snowball starts with it empty.
     */
    private final Set<UUID> hitEntities = new HashSet<>();

    public AugmentSnowballEntity(EntityType<? extends AugmentSnowballEntity> type, Level level) {
        super(type, level);
    }

    public AugmentSnowballEntity(Level level, LivingEntity thrower) {
        super(ModEntityTypes.AUGMENT_SNOWBALL.get(), thrower, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(SCALE, 1.0F);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.AUGMENT_SNOWBALL.get();
    }

    /**
     * Returns 0.015 when powered and 0.03 otherwise. The class comment calls the powered case
     * lower gravity.
     */
    @Override
    protected float m_7139_() {
        return powered ? 0.015F : 0.03F;
    }

    /**
     * Both hit handlers read these flags, so configure has to be called before the snowball can
     * hit anything.
     */
    public void configure(boolean powered, boolean pinball) {
        this.powered = powered;
        this.pinball = pinball;
    }

    public boolean isPowered() {
        return powered;
    }

    public float visualScale() {
        return f_19804_.m_135370_(SCALE);
    }

    /**
     * Players and the owner take no damage. However, a player struck in pinball mode still
     * bounces, because the second branch excludes only the owner. Hitting the owner, or any hit
     * without pinball, ends the flight.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        if (!m_9236_().f_46443_ && !(target instanceof Player) && target != m_19749_()) {
            target.m_6469_(m_269291_().m_269390_(this, m_19749_()), damage);
        }
        if (!m_9236_().f_46443_ && pinball && target != m_19749_()) {
            hitEntities.add(target.m_20148_());
            // Damage was already dealt at the old value above, so the increase only applies from
            // the next target onward.
            damage *= 1.25F;
            f_19804_.m_135381_(SCALE, f_19804_.m_135370_(SCALE) * 1.25F);
            bounce(result.m_82450_(), target);
        } else if (!m_9236_().f_46443_) {
            finish(result.m_82450_(), target);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (m_9236_().f_46443_) return;
        if (!pinball) {
            finish(result.m_82450_(), null);
            return;
        }
        Vec3 motion = m_20184_();
        // Flips the sign of only the motion component on the axis of the face that was hit and
        // keeps the other two, so hitting a floor reverses the vertical component alone.
        motion = switch (result.m_82434_().m_122434_()) {
            case X -> new Vec3(-motion.f_82479_, motion.f_82480_, motion.f_82481_);
            case Y -> new Vec3(motion.f_82479_, -motion.f_82480_, motion.f_82481_);
            case Z -> new Vec3(motion.f_82479_, motion.f_82480_, -motion.f_82481_);
        };
        m_20256_(motion.m_82490_(0.92D));
        bounce(result.m_82450_(), null);
    }

    /**
     * On its fifth call this ends the flight at position. exclude is then the last entity struck,
     * or null after a block bounce. Otherwise it picks the candidate with the smallest m_20280_,
     * skipping players, the owner and anything in hitEntities. If no candidate is found, the
     * current motion is left unchanged.
     */
    private void bounce(Vec3 position, Entity exclude) {
        bounces++;
        if (bounces >= 5) {
            finish(position, exclude);
            return;
        }
        LivingEntity next = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(16.0D),
                entity -> entity.m_6084_() && !(entity instanceof Player) && entity != m_19749_()
                        && !hitEntities.contains(entity.m_20148_())).stream()
                .min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
        if (next != null) {
            Vec3 direction = next.m_146892_().m_82546_(m_20182_()).m_82541_();
            // Speed toward the new target is 1.2, or the current m_82553_ if that is larger, so a
            // bounce never slows the snowball below 1.2.
            m_20256_(direction.m_82490_(Math.max(1.2D, m_20184_().m_82553_())));
        }
        // Places the snowball 0.15 along its new heading from the impact point, so the next step
        // starts just past the surface or body it hit.
        m_146884_(position.m_82549_(m_20184_().m_82541_().m_82490_(0.15D)));
    }

    private void finish(Vec3 position, Entity entity) {
        // Only a ServerPlayer owner receives a marker. With any other owner the snowball still
        // ends.
        if (m_19749_() instanceof ServerPlayer player) {
            SnowballMarkerManager.mark(player, entity, position);
        }
        m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Ends a flight with no hit once f_19797_ passes 200, marking the current position with no
        // entity.
        if (!m_9236_().f_46443_ && f_19797_ > 200) finish(m_20182_(), null);
    }

    /**
     * Saves both modes, the bounce count and the grown damage, so a reloaded pinball snowball
     * keeps its progress toward five bounces.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("Powered", powered);
        compound.m_128379_("Pinball", pinball);
        compound.m_128405_("Bounces", bounces);
        compound.m_128350_("Damage", damage);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        powered = compound.m_128471_("Powered");
        pinball = compound.m_128471_("Pinball");
        bounces = compound.m_128451_("Bounces");
        damage = compound.m_128457_("Damage");
    }
}
