/*
 * Exposes Aquifer.FluidStatus's fluidType block state, which AquiferMixin reads to decide whether
 * a returned status should be replaced.
 */
package dev.rebalance.mixin;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Aquifer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Aquifer.FluidStatus.class)
public interface FluidStatusAccessor {
    @Accessor("fluidType")
    BlockState rebalance$fluidType();
}
