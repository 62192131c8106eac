// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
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

    /** Counts a statistic; a player without a stats record (not a server player) keeps none. */
    public void m_36246_(Stat<?> stat) {
    }

    /** Hurt means alive and below max health. */
    public boolean m_36325_() {
        return m_21223_() > 0.0F && m_21223_() < m_21233_();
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

    public void giveExperiencePoints(int points) {
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience = Math.max(0, totalExperience + points);
        while (experienceProgress < 0.0F && experienceLevel > 0) {
            experienceLevel--;
            experienceProgress += 1.0F;
        }
        experienceProgress = Math.max(experienceProgress, 0.0F);
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    @Override
    public boolean isInvulnerableTo(net.minecraft.world.damagesource.DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.invulnerable;
    }

    /** Damage, sprinting (0.1 a block) and jumping (0.05, or 0.2 sprinting) cost food. */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) foodData.addExhaustion(source.type().exhaustion());
        return hurt;
    }

    @Override
    protected void jumpFromGround() {
        super.jumpFromGround();
        foodData.addExhaustion(m_20142_() ? 0.2F : 0.05F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
        if (m_9236_().f_46443_) return;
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
