// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Posted when a dying entity's loot is rolled: the Looting level it drops with. */
public class LootingLevelEvent extends LivingEvent {
    @Nullable private final DamageSource source;
    private int lootingLevel;

    public LootingLevelEvent(LivingEntity entity, @Nullable DamageSource source, int lootingLevel) {
        super(entity);
        this.source = source;
        this.lootingLevel = lootingLevel;
    }

    @Nullable
    public DamageSource getDamageSource() {
        return source;
    }

    public int getLootingLevel() {
        return lootingLevel;
    }

    public void setLootingLevel(int lootingLevel) {
        this.lootingLevel = lootingLevel;
    }
}
