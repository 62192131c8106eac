/*
 * Exposes a setter for Entity's stuckSpeedMultiplier, which the sure-footing mixins use to reset
 * it to Vec3.f_82478_.
 */
package dev.rebalance.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntitySlowdownAccessor {
    @Accessor("stuckSpeedMultiplier")
    void rebalance$setSlowdown(Vec3 value);
}
