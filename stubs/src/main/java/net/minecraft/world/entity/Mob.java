// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** A living entity driven by goals: a target, goal selectors, look control and navigation. */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final LookControl lookControl;
    private final PathNavigation navigation;
    @Nullable private LivingEntity target;
    private boolean aggressive;
    private boolean noAi;
    private boolean persistenceRequired;
    private boolean canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.navigation = new PathNavigation(this, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        // The game's Mob also adds attack knockback here.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean canPickUpLoot() {
        return canPickUpLoot;
    }

    public void m_21553_(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    /**
     * Ignored here; the game stores the slot's drop chance on death.
     */
    public void m_21409_(EquipmentSlot slot, float chance) {
    }

    public int getExperienceReward() {
        return f_21364_;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    /** Hits the target with the mob's attack damage. */
    public boolean m_7327_(Entity target) {
        // Deals only attack damage; the game's Mob also adds enchantment damage, knockback and
        // fire.
        float damage = m_21051_(Attributes.f_22281_) != null ? (float) m_21133_(Attributes.f_22281_) : 0.0F;
        return target.m_6469_(m_269291_().mobAttack(this), damage);
    }

    /** Target goals, then behaviour goals, then walking and looking, unless the AI is off. */
    @Override
    protected void serverAiStep() {
        if (noAi) return;
        // The game's Mob also ticks sensing and the move and jump controls here.
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
    }

    @Override
    public void aiStep() {
        if (noAi) {
            xxa = 0.0F;
            zza = 0.0F;
        }
        super.aiStep();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The game also saves equipment, drop chances and leash here.
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("CanPickUpLoot", canPickUpLoot);
        tag.m_128379_("NoAI", noAi);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        canPickUpLoot = tag.m_128471_("CanPickUpLoot");
        noAi = tag.m_128471_("NoAI");
    }
}
