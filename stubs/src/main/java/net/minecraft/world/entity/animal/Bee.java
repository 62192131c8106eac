// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Bee extends PathfinderMob implements NeutralMob {
    private int remainingPersistentAngerTime;

    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    /**
     * The game's set also holds a flying speed of 0.6.
     */
    public static AttributeSupplier.Builder m_27858_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    public int m_6784_() {
        return remainingPersistentAngerTime;
    }

    @Override
    public void setRemainingPersistentAngerTime(int ticks) {
        remainingPersistentAngerTime = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (remainingPersistentAngerTime > 0) remainingPersistentAngerTime--;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The game also saves the anger target as AngryAt, plus the hive and flower positions.
        tag.m_128405_("AngerTime", remainingPersistentAngerTime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        remainingPersistentAngerTime = tag.m_128451_("AngerTime");
    }
}
