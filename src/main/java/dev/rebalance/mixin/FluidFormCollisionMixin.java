/*
 * Makes a ServerPlayer with any FLUID_FORM augment stack neither pushable nor pushing: isPushable
 * is forced to false, and pushEntities is cancelled before its body runs. Both checks read the
 * stack through AugmentSelectionService on every call, so gaining or losing the augment takes
 * effect at once. Other living entities keep the game's behaviour.
 */
package dev.rebalance.mixin;

import dev.rebalance.system.augment.AugmentSelectionService;
import dev.rebalance.system.augment.SurvivalAugmentHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class FluidFormCollisionMixin {
    @Inject(method = "isPushable", at = @At("HEAD"), cancellable = true)
    private void rebalance$fluidFormIsNotPushable(
            CallbackInfoReturnable<Boolean> callback) {
        if ((Object) this instanceof ServerPlayer player &&
                AugmentSelectionService.getStack(
                        player, SurvivalAugmentHandler.FLUID_FORM) > 0) {
            callback.setReturnValue(false);
        }
    }

    /**
     * Cancelling at HEAD skips the whole pushEntities body for this player.
     */
    @Inject(method = "pushEntities", at = @At("HEAD"), cancellable = true)
    private void rebalance$fluidFormDoesNotPushEntities(
            CallbackInfo callback) {
        if ((Object) this instanceof ServerPlayer player &&
                AugmentSelectionService.getStack(
                        player, SurvivalAugmentHandler.FLUID_FORM) > 0) {
            callback.cancel();
        }
    }
}
