// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.Event;

/** A player: profile, inventory and menus, abilities, food, experience and item cooldowns. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    /** Set while a client moves this player: the server then only takes the positions it reports. */
    public boolean movedByClient;
    protected int attackStrengthTicker;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    /** Attributes of every player, with Forge's reach attributes once registered. */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_)
                .m_22266_(Attributes.f_22286_);
        ForgeMod.addPlayerAttributes(builder);
        return builder;
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public abstract boolean m_5833_();

    public abstract boolean m_7500_();

    /** Counts a statistic; the stand-in keeps none. */
    public void m_36246_(Stat<?> stat) {
    }

    /** Hurt means alive and below max health. */
    public boolean m_36325_() {
        return m_21223_() > 0.0F && m_21223_() < m_21233_();
    }

    /** A bed refuses rest (not safe) while a monster within 8 blocks, 5 up or down, says it prevents it. */
    public boolean restBlockedByMonsters() {
        // Searched around the player's box here; the game searches 8 by 5 by 8 around the bed
        // itself.
        return !m_9236_().m_6443_(net.minecraft.world.entity.monster.Monster.class, m_20191_().m_82377_(8.0, 5.0, 8.0),
                monster -> monster.isPreventingPlayerRest(this)).isEmpty();
    }

    /** A player walks at its movement speed attribute. */
    @Override
    public float m_6113_() {
        return (float) m_21133_(Attributes.f_22279_);
    }

    @Override
    public String getScoreboardName() {
        return gameProfile.getName();
    }

    @Override
    public float getEyeHeight() {
        // Fixed here; the game lowers it to 1.27 when crouching and 0.4 when swimming or gliding.
        return 1.62F;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.m_8020_(Inventory.SLOT_OFFHAND);
            default -> inventory.m_8020_(Inventory.INVENTORY_SIZE + slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.m_6836_(inventory.selected, stack);
            case OFFHAND -> inventory.m_6836_(Inventory.SLOT_OFFHAND, stack);
            default -> inventory.m_6836_(Inventory.INVENTORY_SIZE + slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }

    /** Points needed from this level to the next. */
    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** PlayerXpEvent.XpChange may change the points or cancel the gain. */
    public void giveExperiencePoints(int points) {
        PlayerXpEvent.XpChange event = new PlayerXpEvent.XpChange(this, points);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        points = event.getAmount();
        // The game also adds the points to the score and changes levels through
        // giveExperienceLevels, which posts PlayerXpEvent.LevelChange.
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience = Math.max(0, totalExperience + points);
        while (experienceProgress < 0.0F && experienceLevel > 0) {
            experienceLevel--;
            // A flat 1.0 here; the game rescales the shortfall by the lower level's cost.
            experienceProgress += 1.0F;
        }
        experienceProgress = Math.max(experienceProgress, 0.0F);
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    // ---- digging

    /**
     * How fast the player digs the block: the held tool's speed, plus Efficiency on a fitting tool,
     * a fifth under water without Aqua Affinity and a fifth off the ground; then PlayerEvent.BreakSpeed.
     */
    public float getDigSpeed(BlockState state, @Nullable BlockPos pos) {
        ItemStack tool = m_21205_();
        float speed = tool.m_41691_(state);
        int efficiency = EnchantmentHelper.m_44843_(Enchantments.f_44984_, tool);
        if (speed > 1.0F && efficiency > 0) speed += efficiency * efficiency + 1;
        // Haste and Mining Fatigue are not applied here; the game multiplies by them before these
        // fifths.
        if (m_204029_(FluidTags.f_13131_) && EnchantmentHelper.m_44836_(Enchantments.f_44971_, this) <= 0) speed /= 5.0F;
        if (!m_20096_()) speed /= 5.0F;
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, Optional.ofNullable(pos));
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        // Forge also posts PlayerEvent.HarvestCheck, which may change this answer; none is posted
        // here.
        return !state.requiresCorrectToolForDrops() || m_21205_().isCorrectToolForDrops(state);
    }

    // ---- eating, dropping, menus

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.m_38702_() < 20;
    }

    @Override
    public ItemStack eat(Level level, ItemStack food) {
        FoodProperties properties = food.getFoodProperties(this);
        if (properties != null) foodData.m_38707_(properties.m_38744_(), properties.m_38745_());
        return super.eat(level, food);
    }

    /**
     * Q: drops one item (or the whole stack) from the selected slot. The stack leaves the inventory
     * first; ItemTossEvent may then cancel the item entity, as Forge does.
     */
    @Nullable
    public ItemEntity drop(boolean fullStack) {
        ItemStack held = inventory.getSelected();
        if (held.m_41619_()) return null;
        ItemStack removed = held.m_41777_();
        removed.m_41764_(fullStack ? held.m_41613_() : 1);
        held.m_41774_(removed.m_41613_());
        if (held.m_41619_()) inventory.m_6836_(inventory.selected, ItemStack.f_41583_);
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), removed);
        item.setPickUpDelay(40);
        // The game adds 0.1 upward and a small random spread to this throw.
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        m_9236_().m_7967_(item);
        return item;
    }

    /** Opens a menu over the player's inventory (a chest's, for instance). */
    public void openMenu(AbstractContainerMenu menu) {
        // The game closes an open menu first, posting its Close event; here it is just replaced.
        f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }

    /** Closes the open menu (PlayerContainerEvent.Close) and goes back to the inventory's. */
    public void closeContainer() {
        if (f_36096_ == f_36095_) return;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        f_36096_ = f_36095_;
    }

    // ---- attacking

    public float getAttackStrengthScale(float adjustTicks) {
        float delay = (float) (1.0 / m_21133_(Attributes.f_22283_) * 20.0);
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + adjustTicks) / delay));
    }

    /**
     * A left click on an entity: attack damage scaled by the attack strength; a falling,
     * fully charged, non-sprinting hit is a critical (x1.5) unless CriticalHitEvent says
     * otherwise; a sprinting charged hit knocks back.
     */
    public void attack(Entity target) {
        // Forge first posts AttackEntityEvent, which can cancel the attack; none is posted here.
        if (target == this || !target.m_6084_()) return;
        float damage = (float) m_21133_(Attributes.f_22281_);
        float strength = getAttackStrengthScale(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        boolean charged = strength > 0.9F;
        boolean knockback = m_20142_() && charged;
        // The game also rules out a critical while climbing or blinded, and adds enchantment
        // damage, sweeping and Fire Aspect, none of which happen here.
        boolean critical = charged && f_19789_ > 0.0F && !m_20096_() && !m_20069_() && !m_20159_()
                && !m_20142_() && target instanceof LivingEntity;
        CriticalHitEvent hit = new CriticalHitEvent(this, critical ? 1.5F : 1.0F, critical);
        MinecraftForge.EVENT_BUS.post(hit);
        if (hit.getResult() == Event.Result.ALLOW || critical && hit.getResult() == Event.Result.DEFAULT) {
            damage *= hit.getDamageModifier();
        }
        attackStrengthTicker = 0;
        if (target.m_6469_(m_269291_().playerAttack(this), damage) && knockback && target instanceof LivingEntity living) {
            living.m_147240_(0.5, Math.sin(Math.toRadians(m_146908_())), -Math.cos(Math.toRadians(m_146908_())));
            m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            setSprinting(false);
        }
        foodData.addExhaustion(0.1F);
    }

    @Override
    public boolean isInvulnerableTo(net.minecraft.world.damagesource.DamageSource source) {
        // The game checks abilities.invulnerable in hurt instead, so damage that bypasses
        // invulnerability still lands, and applies the drowning, fall, fire and freeze game rules
        // here.
        return super.isInvulnerableTo(source) || abilities.invulnerable;
    }

    /** Damage, sprinting (0.1 a block) and jumping (0.05, or 0.2 sprinting) cost food. */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // The game first scales damage from mobs by difficulty: none on Peaceful, half plus one on
        // Easy, 1.5 times on Hard.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) foodData.addExhaustion(source.type().exhaustion());
        return hurt;
    }

    @Override
    public void jumpFromGround() {
        super.jumpFromGround();
        foodData.addExhaustion(m_20142_() ? 0.2F : 0.05F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        attackStrengthTicker++;
        cooldowns.m_41518_();
        if (m_9236_().f_46443_) return;
        // The game also charges 0.01 a block for swimming and for moving in water.
        if (m_20142_() && m_20096_()) {
            double dx = m_20185_() - f_19854_;
            double dz = m_20189_() - f_19856_;
            foodData.addExhaustion(0.1F * (float) Math.sqrt(dx * dx + dz * dz));
        }
        foodData.tick(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save());
        abilities.save(tag);
        foodData.save(tag);
        tag.m_128405_("XpLevel", experienceLevel);
        tag.m_128405_("XpTotal", totalExperience);
        // The game also saves Score, XpSeed and the ender chest contents.
        tag.m_128350_("XpP", experienceProgress);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.load(tag.m_128469_("Inventory"));
        abilities.load(tag);
        foodData.load(tag);
        experienceLevel = tag.m_128451_("XpLevel");
        totalExperience = tag.m_128451_("XpTotal");
        experienceProgress = tag.m_128457_("XpP");
    }
}
