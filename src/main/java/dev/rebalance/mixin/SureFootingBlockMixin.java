/*
 * Brackets every BlockStateBase.entityInside call with TerrainSlowdownGuard.enter at its start and
 * exit at its return, marking the span in which block code runs for that entity.
 * SureFootingEntityMixin brackets Entity.move the same way and routes setDeltaMovement through the
 * guard's filterVelocity.
 */
package dev.rebalance.mixin;

import dev.rebalance.system.augment.TerrainSlowdownGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class SureFootingBlockMixin {
    @Inject(method = "entityInside", at = @At("HEAD"))
    private void rebalance$beginInside(Level level, BlockPos position,
                                       Entity entity, CallbackInfo callback) {
        TerrainSlowdownGuard.enter(entity);
    }

    /**
     * A RETURN injection does not fire if entityInside throws, so enter and exit are paired only
     * when the method completes normally.
     */
    @Inject(method = "entityInside", at = @At("RETURN"))
    private void rebalance$endInside(Level level, BlockPos position,
                                     Entity entity, CallbackInfo callback) {
        TerrainSlowdownGuard.exit(entity);
    }
}
