/*
 * Stops the client's own player from being pushed by other entities or pushing them while the
 * FLUID_FORM augment has a stack above zero. It does this by cutting two LivingEntity methods
 * short at their start.
 */
package dev.rebalance.mixin.client;

import dev.rebalance.client.augment.AugmentClientState;
import dev.rebalance.system.augment.SurvivalAugmentHandler;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class ClientFluidFormCollisionMixin {

    @Inject(method = "isPushable", at = @At("HEAD"), cancellable = true)
    private void rebalance$fluidFormIsNotPushable(CallbackInfoReturnable<Boolean> callback) {
        // The mixin applies to every LivingEntity, so the LocalPlayer check limits the change to
        // the client's own player; all other entities keep their normal behaviour.
        if ((Object) this instanceof LocalPlayer
            && AugmentClientState.getStack(SurvivalAugmentHandler.FLUID_FORM) > 0) {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "pushEntities", at = @At("HEAD"), cancellable = true)
    private void rebalance$fluidFormDoesNotPushEntities(CallbackInfo callback) {
        // Cancelling at HEAD skips the whole method body, so this player pushes no entity while
        // the stack is above zero.
        if ((Object) this instanceof LocalPlayer
            && AugmentClientState.getStack(SurvivalAugmentHandler.FLUID_FORM) > 0) {
            callback.cancel();
        }
    }
}
