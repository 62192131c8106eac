// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An arrow in flight (drag 0.99, gravity 0.05) or stuck in a block. On an entity it deals its
 * speed times its base damage, rounded up, pushes by its knockback and passes through up to
 * pierce level further entities.
 */
public abstract class AbstractArrow extends Projectile {
    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY
    }

    private static final EntityDataAccessor<Byte> ID_FLAGS =
            SynchedEntityData.m_135353_(AbstractArrow.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> PIERCE_LEVEL =
            SynchedEntityData.m_135353_(AbstractArrow.class, EntityDataSerializers.f_135027_);

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private int knockback;
    private boolean inGround;
    private int life;
    private final Set<Integer> piercedEntities = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        // No pickup is set here, unlike Minecraft, where a player shooter makes the arrow ALLOWED
        // to pick up.
        m_5602_(shooter);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(ID_FLAGS, (byte) 0);
        f_19804_.m_135372_(PIERCE_LEVEL, (byte) 0);
    }

    public void m_36781_(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    public boolean isCritArrow() {
        return (f_19804_.m_135370_(ID_FLAGS) & 1) != 0;
    }

    public void m_36762_(boolean critArrow) {
        byte flags = f_19804_.m_135370_(ID_FLAGS);
        f_19804_.m_135381_(ID_FLAGS, (byte) (critArrow ? flags | 1 : flags & ~1));
    }

    public byte getPierceLevel() {
        return f_19804_.m_135370_(PIERCE_LEVEL);
    }

    public void m_36767_(byte pierceLevel) {
        f_19804_.m_135381_(PIERCE_LEVEL, pierceLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stays stuck even if its block is removed, unlike Minecraft, where the arrow then starts
        // falling again.
        if (inGround) {
            if (!m_9236_().f_46443_ && ++life >= 1200) m_146870_();
            return;
        }
        Vec3 motion = m_20184_();
        HitResult hit = findHit(motion);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_() || inGround) return;
        motion = m_20184_();
        Vec3 next = m_20182_().m_82549_(motion);
        double drag = m_20069_() ? 0.6 : 0.99;
        m_20256_(motion.m_82490_(drag));
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.05, 0.0));
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return super.m_5603_(target) && !piercedEntities.contains(target.m_19879_());
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        double speed = m_20184_().m_82553_();
        int damage = (int) Math.ceil(Math.max(0.0, Math.min(Integer.MAX_VALUE, speed * baseDamage)));
        if (isCritArrow()) damage += m_217043_().m_188503_(damage / 2 + 2);
        if (getPierceLevel() > 0) piercedEntities.add(target.m_19879_());
        Entity owner = m_19749_();
        if (target.m_6469_(m_269291_().arrow(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living) {
                if (knockback > 0) {
                    // The push ignores the target's knockback resistance here, unlike Minecraft,
                    // which scales it down by that attribute.
                    Vec3 push = m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(knockback * 0.6);
                    if (push.m_82556_() > 0.0) living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
                }
                m_7761_(living);
            }
            if (getPierceLevel() <= 0 || piercedEntities.size() > getPierceLevel()) m_146870_();
        } else {
            // Minecraft also discards a bounced arrow left nearly still, dropping it when pickup
            // is ALLOWED; this stub only bounces.
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 location = result.m_82450_();
        // Stops exactly at the hit point, unlike Minecraft, which backs the arrow 0.05 off the
        // surface.
        m_6034_(location.f_82479_, location.f_82480_, location.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
        m_36762_(false);
        m_36767_((byte) 0);
        piercedEntities.clear();
    }

    protected void m_7761_(LivingEntity target) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", baseDamage);
        tag.m_128405_("pickup", f_36705_.ordinal());
        tag.m_128379_("crit", isCritArrow());
        tag.m_128405_("PierceLevel", getPierceLevel());
        tag.m_128379_("inGround", inGround);
        tag.m_128405_("life", life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        f_36705_ = Pickup.values()[tag.m_128451_("pickup")];
        m_36762_(tag.m_128471_("crit"));
        m_36767_((byte) tag.m_128451_("PierceLevel"));
        inGround = tag.m_128471_("inGround");
        life = tag.m_128451_("life");
    }
}
