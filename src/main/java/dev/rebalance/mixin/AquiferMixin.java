/*
 * When the CAVES setting is on, this replaces the status computeFluid gives at its third return
 * point with one built from Blocks.f_50016_ at DimensionType.f_188294_. Only statuses whose
 * fluidType matches Blocks.f_49990_ can be replaced, and only when a random roll for that position
 * is at or above WATER_RETENTION. FluidStatusAccessor supplies the fluidType read.
 */
package dev.rebalance.mixin;

import dev.rebalance.config.BalanceConfig;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Aquifer.NoiseBasedAquifer.class)
public abstract class AquiferMixin {
    @Shadow @Final private PositionalRandomFactory f_188410_;

    @Inject(method = "computeFluid", at = @At(value = "RETURN", ordinal = 2),
            cancellable = true)
    private void rebalance$dryInterior(int x, int y, int z,
                                       CallbackInfoReturnable<Aquifer.FluidStatus> cir) {
        if (!BalanceConfig.CAVES.get()) return;

        Aquifer.FluidStatus status = cir.getReturnValue();
        // Statuses of any other block are returned untouched.
        if (!((FluidStatusAccessor) (Object) status).rebalance$fluidType()
                .m_60713_(Blocks.f_49990_)) return;

        // The random source comes from f_188410_ for this x, y and z. A higher WATER_RETENTION
        // leaves more positions unchanged, since only rolls at or above it are replaced.
        if (f_188410_.m_213715_(x, y, z).m_188500_() >=
                BalanceConfig.WATER_RETENTION.get()) {
            cir.setReturnValue(new Aquifer.FluidStatus(
                    DimensionType.f_188294_, Blocks.f_50016_.m_49966_()));
        }
    }
}
