/*
 * Strips terrain slowdown from entities that SurvivalAugmentHandler reports as sure-footed.
 * Entity.move is bracketed by TerrainSlowdownGuard.enter and exit, and every setDeltaMovement
 * argument passes through the guard's filterVelocity. For sure-footed entities, the stuck-speed
 * multiplier is reset to Vec3.f_82478_ at the start of each move and whenever makeStuckInBlock is
 * attempted. Their block speed and jump factors below 1.0 are raised to 1.0.
 */
package dev.rebalance.mixin;

import dev.rebalance.system.augment.SurvivalAugmentHandler;
import dev.rebalance.system.augment.TerrainSlowdownGuard;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class SureFootingEntityMixin {
    @Inject(method = "move", at = @At("HEAD"))
    private void rebalance$clearStuckBeforeAnyMove(MoverType type, Vec3 movement,
                                                   CallbackInfo callback) {
        Entity entity = (Entity) (Object) this;
        // enter runs for every entity, not only sure-footed ones, so the exit at move's return
        // must balance it for all of them.
        TerrainSlowdownGuard.enter(entity);
        if (SurvivalAugmentHandler.hasSureFooting(entity)) {
            ((EntitySlowdownAccessor) entity).rebalance$setSlowdown(Vec3.f_82478_);
        }
    }

    @ModifyVariable(method = "setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V",
                    at = @At("HEAD"), argsOnly = true)
    private Vec3 rebalance$ignoreDirectBlockDamping(Vec3 movement) {
        return TerrainSlowdownGuard.filterVelocity((Entity) (Object) this, movement);
    }

    @Inject(method = "move", at = @At("RETURN"))
    private void rebalance$finishMove(MoverType type, Vec3 movement,
                                      CallbackInfo callback) {
        TerrainSlowdownGuard.exit((Entity) (Object) this);
    }

    @Inject(method = "makeStuckInBlock", at = @At("HEAD"), cancellable = true)
    private void rebalance$ignoreTerrainDrag(BlockState state, Vec3 motionMultiplier,
                                              CallbackInfo callback) {
        Entity entity = (Entity) (Object) this;
        if (SurvivalAugmentHandler.hasSureFooting(entity)) {
            ((EntitySlowdownAccessor) entity).rebalance$setSlowdown(Vec3.f_82478_);
            // The multiplier is reset and m_183634_ is called before makeStuckInBlock's own body
            // is skipped.
            entity.m_183634_();
            callback.cancel();
        }
    }

    @Inject(method = {"getBlockSpeedFactor", "getBlockJumpFactor"}, at = @At("RETURN"),
            cancellable = true)
    private void rebalance$ignoreSlowBlocks(CallbackInfoReturnable<Float> callback) {
        // Factors of 1.0 or more are left as they are; only a value below 1.0, for example 0.4, is
        // lifted to exactly 1.0.
        if (callback.getReturnValue() < 1.0F &&
                SurvivalAugmentHandler.hasSureFooting((Entity) (Object) this)) {
            callback.setReturnValue(1.0F);
        }
    }
}
