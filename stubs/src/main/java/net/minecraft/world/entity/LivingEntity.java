// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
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
import net.minecraft.tags.DamageTypeTags;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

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
    private int useItemRemaining;
    /** Ticks left of the grace after a hit, and that hit's amount. */
    public int invulnerableTime;
    private float lastHurt;
    @Nullable private InteractionHand usedHand;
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

    /** heal: LivingHealEvent may change the amount or cancel it. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) return;
        float health = m_21223_();
        if (health > 0.0F) setHealth(health + event.getAmount());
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

    /**
     * hurt, as Forge runs it: LivingAttackEvent may refuse the hit; a raised shield takes what
     * ShieldBlockEvent lets it; then actuallyHurt (for 10 ticks after a hit only what exceeds
     * that hit); the attacker (unless an explosion) knocks the entity back 0.4; it dies at zero.
     * Invulnerable, dead and removed entities take nothing.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isInvulnerableTo(source) || isDeadOrDying()) return false;
        boolean blocked = false;
        if (amount > 0.0F && isDamageSourceBlocked(source)) {
            ShieldBlockEvent block = new ShieldBlockEvent(this, source, amount);
            if (!MinecraftForge.EVENT_BUS.post(block)) {
                if (block.shieldTakesDamage()) hurtCurrentlyUsedShield(block.getBlockedDamage());
                amount -= block.getBlockedDamage();
                blocked = true;
                if (!source.m_269533_(DamageTypeTags.f_268524_) && source.m_7640_() instanceof LivingEntity attacker) {
                    attacker.m_147240_(0.5, m_20185_() - attacker.m_20185_(), m_20189_() - attacker.m_20189_());
                }
            }
        }
        if (amount <= 0.0F && blocked) return false;
        boolean fresh = invulnerableTime <= 10;
        if (fresh) {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            f_20917_ = 10;
            f_20916_ = 10;
            f_19864_ = true;
        } else {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        }
        Entity attacker = source.m_7639_();
        if (fresh && attacker != null && !source.m_269533_(DamageTypeTags.f_268415_)) {
            double dx = attacker.m_20185_() - m_20185_();
            double dz = attacker.m_20189_() - m_20189_();
            // An attacker almost straight above or below gives no knockback in this stub. The game
            // instead picks a small random horizontal direction and knocks the entity back anyway.
            if (dx * dx + dz * dz > 1.0E-8) m_147240_(0.4, dx, dz);
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Each block fallen beyond the third costs 1 health. */
    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        // This stub posts no LivingFallEvent and lets Jump Boost take nothing off the distance.
        // The game posts LivingFallEvent, which may cancel or change the fall, and subtracts one
        // block per Jump Boost level before rounding up.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    /** LivingHurtEvent sees the amount before armor, LivingDamageEvent the amount then taken from health. */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return;
        // Only armor and toughness lower the damage here. The game also applies the Resistance
        // effect, protection enchantments and absorption health before health drops, and wears the
        // armor.
        amount = source.type().bypassesArmor() ? hurt.getAmount() : damageAfterArmor(hurt.getAmount());
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0.0F) return;
        setHealth(m_21223_() - damage.getAmount());
    }

    /** A raised shield stops a hit with a position in front of the entity, unless it pierces. */
    public boolean isDamageSourceBlocked(DamageSource source) {
        Entity direct = source.m_7640_();
        if (!isBlocking() || direct == null || source.type().bypassesArmor()
                || direct instanceof net.minecraft.world.entity.projectile.AbstractArrow arrow && arrow.getPierceLevel() > 0) return false;
        Vec3 toSource = direct.m_20182_().m_82546_(m_20182_()).m_82541_();
        return new Vec3(toSource.f_82479_, 0.0, toSource.f_82481_).m_82526_(m_20252_(1.0F)) > 0.0;
    }

    /** A shield wears by 1 plus the blocked damage, once it blocks 3 or more. */
    protected void hurtCurrentlyUsedShield(float damage) {
        // Any living entity's shield wears here. In the game, the base living entity does nothing
        // at this point and only a player's shield takes wear.
        if (damage >= 3.0F && useItem.canPerformAction(ToolActions.SHIELD_BLOCK)) {
            InteractionHand hand = m_7655_();
            useItem.m_41622_(1 + (int) Math.floor(damage), this, e -> e.m_21190_(hand));
            if (useItem.m_41619_()) {
                setItemInHand(hand, ItemStack.f_41583_);
                m_5810_();
            }
        }
    }

    private float damageAfterArmor(float amount) {
        float armor = m_21230_();
        float toughness = m_21051_(Attributes.f_22285_) == null ? 0.0F : (float) m_21133_(Attributes.f_22285_);
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float reduction = Math.max(0.0F, Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / toughnessFactor)));
        return amount * (1.0F - reduction / 25.0F);
    }

    /** LivingDeathEvent may keep the entity alive (at its health, as Forge leaves it). */
    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (!m_9236_().f_46443_) dropAllDeathLoot(source);
    }

    /**
     * The loot, rolled at the killer's Looting level (as LootingLevelEvent leaves it), goes through
     * LivingDropsEvent into the level; a player who killed it gets its experience.
     */
    protected void dropAllDeathLoot(DamageSource source) {
        int looting = source.m_7639_() instanceof LivingEntity killer
                ? net.minecraft.world.item.enchantment.EnchantmentHelper.m_44836_(net.minecraft.world.item.enchantment.Enchantments.MOB_LOOTING, killer) : 0;
        LootingLevelEvent event = new LootingLevelEvent(this, source, looting);
        MinecraftForge.EVENT_BUS.post(event);
        lootingLevel = event.getLootingLevel();
        List<ItemEntity> drops = new ArrayList<>();
        dropFromLootTable(source, drops);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(m_9236_()::m_7967_);
        // Experience goes straight to the killing player in this stub. The game drops experience
        // orbs where the entity died, after Forge's experience-drop event has set the amount.
        if (source.m_7639_() instanceof Player killer && getExperienceReward() > 0) killer.giveExperiencePoints(getExperienceReward());
    }

    /** The Looting level of the loot being dropped now. */
    protected int lootingLevel;

    /** What the entity's loot table drops, as item entities where it died; nothing by default. */
    protected void dropFromLootTable(DamageSource source, List<ItemEntity> drops) {
    }

    public int getExperienceReward() {
        return 0;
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
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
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
        // Every effect is accepted in this stub. The game refuses some, such as poison and
        // regeneration on undead, and lets Forge's MobEffectEvent.Applicable decide.
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /**
     * This stub posts no MobEffectEvent and applies none of the effect's attribute modifiers,
     * whether the effect is new or merged. The game posts MobEffectEvent.Added and applies those
     * modifiers when the effect is added.
     */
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

    /**
     * The game posts MobEffectEvent.Remove, which may cancel the removal, and takes the effect's
     * attribute modifiers back off. This stub only drops the map entry.
     */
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

    /** startUsingItem: Start may cancel or change the use time; an item without one is not held in use. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration());
        if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() <= 0) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = start.getDuration();
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** Shield up: held in use for at least 5 ticks. */
    public boolean isBlocking() {
        return isUsingItem() && useItem.canPerformAction(ToolActions.SHIELD_BLOCK) && useItem.getUseDuration() - useItemRemaining >= 5;
    }

    /** Each tick of use: Tick may change the time left; at zero the item finishes (unless it waits for release). */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (!ItemStack.isSameItem(m_21120_(m_7655_()), useItem)) {
            m_5810_();
            return;
        }
        useItem = m_21120_(m_7655_());
        LivingEntityUseItemEvent.Tick tick = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        useItemRemaining = MinecraftForge.EVENT_BUS.post(tick) ? -1 : tick.getDuration();
        // The item's own per-tick use hook is never called here. The game calls it each tick while
        // time remains, and that is where items such as crossbows charge.
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_ && !useItem.m_41720_().useOnRelease(useItem)) completeUsingItem();
    }

    /** The item's finish result goes through Finish, whose result stack the hand then holds. */
    protected void completeUsingItem() {
        InteractionHand hand = m_7655_();
        ItemStack used = useItem.m_41777_();
        ItemStack result = useItem.m_41720_().finishUsingItem(useItem, m_9236_(), this);
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, used, useItemRemaining, result);
        MinecraftForge.EVENT_BUS.post(finish);
        if (finish.getResultStack() != useItem) setItemInHand(hand, finish.getResultStack());
        m_5810_();
    }

    /** Letting go early: Stop may cancel the item's release action. */
    public void releaseUsingItem() {
        if (!useItem.m_41619_()
                && !MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining))) {
            useItem.m_41720_().releaseUsing(useItem, m_9236_(), this, useItemRemaining);
        }
        m_5810_();
    }

    /** Eats the food: its nutrition for a player, one item used up unless the player is creative. */
    public ItemStack eat(net.minecraft.world.level.Level level, ItemStack food) {
        // Only the stack shrinks in this base method. The game's LivingEntity.eat also plays the
        // eating sound and applies the food's listed effects.
        if (!(this instanceof Player player && player.m_7500_())) food.m_41774_(1);
        return food;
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
        useItemRemaining = 0;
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

    public boolean m_5803_() {
        return false;
    }

    /** 0.42 up (times the block's jump factor), 0.2 more along the facing when sprinting; then LivingJumpEvent. */
    public void jumpFromGround() {
        Vec3 motion = m_20184_();
        // Jump Boost adds nothing here. In the game, each level adds 0.1 to the upward speed.
        m_20334_(motion.f_82479_, 0.42 * getBlockJumpFactor(), motion.f_82481_);
        if (m_20142_()) {
            double yaw = Math.toRadians(m_146908_());
            m_20256_(m_20184_().m_82520_(-Math.sin(yaw) * 0.2, 0.0, Math.cos(yaw) * 0.2));
        }
        f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    protected double gravity() {
        AttributeInstance gravity = ForgeMod.ENTITY_GRAVITY.isPresent() ? m_21051_(ForgeMod.ENTITY_GRAVITY.get()) : null;
        // The Slow Falling effect is ignored here. The game lowers gravity to 0.01 while such an
        // entity is falling.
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
            // In this stub, water pulls down by a quarter of gravity, just as lava does. In the
            // game, water pulls down by a sixteenth, and sprinting or Depth Strider changes the
            // water drag.
            m_20256_(m_20184_().m_82542_(drag, 0.8, drag).m_82520_(0.0, -gravity / 4.0, 0.0));
            return;
        }
        // Ground friction is fixed at the value for ordinary blocks. The game uses the friction of
        // the block underfoot, so ice and slime behave differently there.
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float acceleration = m_20096_() ? m_6113_() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : 0.02F;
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
        if (invulnerableTime > 0) invulnerableTime--;
        if (isDeadOrDying() && !m_9236_().f_46443_ && ++deathTime >= 20) remove(RemovalReason.KILLED);
        if (!m_9236_().f_46443_) tickEffects();
        updatingUsingItem();
        aiStep();
    }

    /** One tick of decisions and movement: jump if asked, then travel and push. */
    public void aiStep() {
        if (!m_9236_().f_46443_ && !isDeadOrDying()) serverAiStep();
        // A player whose client moves it only takes the positions that client reports.
        boolean movesHere = !(this instanceof Player player && player.movedByClient);
        if (movesHere && jumping && (m_20096_() || m_20069_() || m_20077_())) {
            if (m_20096_()) jumpFromGround();
            else m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
        }
        jumping = false;
        m_147225_();
        tryAddFrost();
        if (movesHere) travel(new Vec3(xxa, yya, zza));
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
        // Effects are saved as a compound keyed by effect name, with no ambient or particle flags.
        // The game writes a list of compounds, each holding the effect's id, so the saved layout
        // differs from the game's.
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
