// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

/**
 * Health, attributes, effects, equipment and the walking/falling physics of a living thing.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final UUID SPEED_MODIFIER_SPRINTING_UUID = UUID.fromString("662a6b8d-da3e-4c1c-8813-96ea6097278d");
    private static final UUID SPEED_MODIFIER_POWDER_SNOW_UUID = UUID.fromString("1eaf83ff-7207-4596-b37a-d7a07b3ec4ce");

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_;
    public float yHeadRot;
    public int f_20916_;
    public int f_20917_;
    public int deathTime;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    private float speed;
    private boolean dead;
    private ItemStack useItem = ItemStack.f_41583_;
    @Nullable private InteractionHand usedHand;
    @Nullable private LivingEntity lastHurtByMob;
    public boolean swinging;
    @Nullable public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        setHealth(m_21233_());
        this.yHeadRot = m_146908_();
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    /** Attributes every living entity has, with the Forge ones once registered. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        AttributeSupplier.Builder builder = new AttributeSupplier.Builder()
                .m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
        ForgeMod.addLivingAttributes(builder);
        return builder;
    }

    // ---- attributes and health

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    public void m_21153_(float health) {
        setHealth(health);
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        float health = m_21223_();
        if (health > 0.0F) setHealth(health + amount);
    }

    public int m_21230_() {
        AttributeInstance armor = m_21051_(Attributes.f_22284_);
        return armor == null ? 0 : (int) Math.floor(armor.m_22135_());
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    public boolean isDeadOrDying() {
        return m_21223_() <= 0.0F;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    /**
     * Lowers health by the amount after armor (unless the type bypasses it); marks the hurt time;
     * dies at zero. Invulnerable, dead and removed entities take nothing.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || isDeadOrDying() || amount <= 0.0F) return false;
        float damage = source.type().bypassesArmor() ? amount : damageAfterArmor(amount);
        setHealth(m_21223_() - damage);
        f_20917_ = 10;
        f_20916_ = 10;
        f_19864_ = true;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (isDeadOrDying()) die(source);
        return true;
    }

    private float damageAfterArmor(float amount) {
        float armor = m_21230_();
        float toughness = m_21051_(Attributes.f_22285_) == null ? 0.0F : (float) m_21133_(Attributes.f_22285_);
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float reduction = Math.max(0.0F, Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / toughnessFactor)));
        return amount * (1.0F - reduction / 25.0F);
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !target.isInvulnerable()
                && !(target instanceof Player player && player.m_5833_());
    }

    /** In sight when within 128 blocks and no block lies between the eyes. */
    public boolean m_142582_(Entity entity) {
        if (entity.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_();
        Vec3 to = entity.m_146892_();
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    /** Pushes away from (x, z) toward the opposite side, less by knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        AttributeInstance resistance = m_21051_(Attributes.f_22278_);
        strength *= 1.0 - (resistance == null ? 0.0 : resistance.m_22135_());
        if (strength <= 0.0) return;
        f_19812_ = true;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_,
                m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    // ---- effects

    public boolean canBeAffected(MobEffectInstance effect) {
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        if (!canBeAffected(effect)) return false;
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        if (current == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return current.update(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    protected void tickEffects() {
        activeEffects.values().removeIf(effect -> !effect.tick());
    }

    // ---- equipment and use

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !isUsingItem()) {
            useItem = stack;
            usedHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public InteractionHand m_7655_() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        usedHand = null;
    }

    /** Tells watchers that the item in this hand broke; the stand-in has no watchers to tell. */
    public void m_21190_(InteractionHand hand) {
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
    }

    // ---- movement

    public float m_6113_() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Sprinting also makes the entity 30% faster. */
    @Override
    public void setSprinting(boolean sprinting) {
        super.setSprinting(sprinting);
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        speed.m_22120_(SPEED_MODIFIER_SPRINTING_UUID);
        if (sprinting) {
            speed.m_22118_(new AttributeModifier(SPEED_MODIFIER_SPRINTING_UUID, "Sprinting speed boost", 0.3,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public boolean m_21255_() {
        return getSharedFlag(FLAG_FALL_FLYING);
    }

    public void setFallFlying(boolean fallFlying) {
        setSharedFlag(FLAG_FALL_FLYING, fallFlying);
    }

    public boolean m_5803_() {
        return false;
    }

    protected void jumpFromGround() {
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_, 0.42, motion.f_82481_);
        f_19812_ = true;
    }

    protected double gravity() {
        AttributeInstance gravity = ForgeMod.ENTITY_GRAVITY.isPresent() ? m_21051_(ForgeMod.ENTITY_GRAVITY.get()) : null;
        return gravity != null ? gravity.m_22135_() : 0.08;
    }

    /**
     * One tick of self-propelled movement from the input (xxa, yya, zza): in fluids with their
     * drag, else with ground friction 0.6 and air drag 0.91, and gravity unless disabled.
     */
    public void travel(Vec3 input) {
        double gravity = m_20068_() ? 0.0 : gravity();
        if (m_20069_() || m_20077_()) {
            moveRelative(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            double drag = m_20069_() ? 0.8 : 0.5;
            m_20256_(m_20184_().m_82542_(drag, 0.8, drag).m_82520_(0.0, -gravity / 4.0, 0.0));
            return;
        }
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float acceleration = m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        moveRelative(acceleration, input);
        m_20256_(handleOnClimbable(m_20184_()));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - gravity) * 0.98, motion.f_82481_ * friction);
    }

    protected Vec3 handleOnClimbable(Vec3 motion) {
        return motion;
    }

    public boolean isPushable() {
        return m_6084_() && !m_20159_();
    }

    /** Separates this entity from pushable entities its box overlaps. */
    protected void pushEntities() {
        List<Entity> others = m_9236_().m_6249_(this, m_20191_(),
                other -> other instanceof LivingEntity living && living.isPushable());
        for (Entity other : others) {
            double dx = other.m_20185_() - m_20185_();
            double dz = other.m_20189_() - m_20189_();
            double distance = Math.max(Math.abs(dx), Math.abs(dz));
            if (distance < 0.01) continue;
            double scale = Math.min(1.0, 1.0 / Math.sqrt(distance)) / distance * 0.05;
            other.m_5997_(dx * scale, 0.0, dz * scale);
            if (isPushable()) m_5997_(-dx * scale, 0.0, -dz * scale);
        }
    }

    /** Slows the entity while it is freezing, in proportion to how frozen it is. */
    protected void tryAddFrost() {
        int frozen = getTicksFrozen();
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (frozen > 0 && speed != null) {
            float percent = Math.min(frozen, 140) / 140.0F;
            speed.m_22118_(new AttributeModifier(SPEED_MODIFIER_POWDER_SNOW_UUID, "Powder snow slow",
                    -0.05F * percent, AttributeModifier.Operation.ADDITION));
        }
    }

    protected void m_147225_() {
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed != null) speed.m_22120_(SPEED_MODIFIER_POWDER_SNOW_UUID);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (isDeadOrDying() && !m_9236_().f_46443_ && ++deathTime >= 20) remove(RemovalReason.KILLED);
        if (!m_9236_().f_46443_) tickEffects();
        aiStep();
    }

    /** One tick of decisions and movement: jump if asked, then travel and push. */
    public void aiStep() {
        if (!m_9236_().f_46443_ && !isDeadOrDying()) serverAiStep();
        if (jumping && (m_20096_() || m_20069_() || m_20077_())) {
            if (m_20096_()) jumpFromGround();
            else m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
        }
        jumping = false;
        m_147225_();
        tryAddFrost();
        travel(new Vec3(xxa, yya, zza));
        pushEntities();
    }

    protected void serverAiStep() {
    }

    // ---- saving

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128365_("Attributes", attributes.save());
        CompoundTag effects = new CompoundTag();
        for (MobEffectInstance effect : activeEffects.values()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Duration", effect.getDuration());
            entry.m_128405_("Amplifier", effect.getAmplifier());
            effects.m_128365_(effect.m_19544_().name(), entry);
        }
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        attributes.load(tag.m_128469_("Attributes"));
        if (tag.m_128441_("Health")) setHealth(tag.m_128457_("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
        CompoundTag effects = tag.m_128469_("ActiveEffects");
        for (String name : effects.m_128431_()) {
            MobEffect effect = net.minecraft.world.effect.MobEffects.byName(name);
            CompoundTag entry = effects.m_128469_(name);
            if (effect != null) {
                activeEffects.put(effect, new MobEffectInstance(effect, entry.m_128451_("Duration"), entry.m_128451_("Amplifier")));
            }
        }
    }
}
