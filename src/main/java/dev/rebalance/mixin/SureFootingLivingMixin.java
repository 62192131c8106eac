/*
 * Extends sure footing to the movement rules of living entities. For an entity
 * SurvivalAugmentHandler reports as sure-footed, tryAddFrost is replaced by a call to m_147225_,
 * and m_147225_ and applySureFooting run again at the start of every travel. canBeAffected refuses
 * movement-slowing effects, climbing keeps the input's horizontal components, and the acceleration
 * handed to moveRelative inside travel is raised to a floor in fluids.
 */
package dev.rebalance.mixin;

import dev.rebalance.system.augment.SurvivalAugmentHandler;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class SureFootingLivingMixin {

    @Shadow protected abstract void m_147225_();

    @Inject(method = "tryAddFrost", at = @At("HEAD"), cancellable = true)
    private void rebalance$ignoreFreezingSlow(CallbackInfo callback) {
        if (SurvivalAugmentHandler.hasSureFooting(
                (LivingEntity) (Object) this)) {
            m_147225_();
            callback.cancel();
        }
    }

    @Inject(method = "travel", at = @At("HEAD"))
    private void rebalance$clearSlowBeforeMovement(Vec3 input,
                                                   CallbackInfo callback) {
        if (SurvivalAugmentHandler.hasSureFooting(
                (LivingEntity) (Object) this)) {
            m_147225_();
            // Both calls sit at HEAD of travel, so their effect is in place before this call's
            // movement is computed.
            SurvivalAugmentHandler.applySureFooting((Player) (Object) this);
        }
    }

    @Inject(method = "canBeAffected", at = @At("HEAD"),
            cancellable = true)
    private void rebalance$rejectSlow(MobEffectInstance effect,
                                      CallbackInfoReturnable<Boolean>
                                              callback) {
        // Only effects that isMovementSlowingEffect accepts are refused; any other effect still
        // goes through the usual check.
        if (SurvivalAugmentHandler.hasSureFooting(
                (LivingEntity) (Object) this) &&
                SurvivalAugmentHandler.isMovementSlowingEffect(
                        effect.m_19544_())) {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "handleOnClimbable", at = @At("RETURN"),
            cancellable = true)
    private void rebalance$preserveHorizontalMovement(
            Vec3 input, CallbackInfoReturnable<Vec3> callback) {
        if (SurvivalAugmentHandler.hasSureFooting(
                (LivingEntity) (Object) this)) {
            // Only the vertical component is taken from the climbing result, and x and z come back
            // from input, so any horizontal change made by handleOnClimbable is undone.
            callback.setReturnValue(new Vec3(
                    input.f_82479_, callback.getReturnValue().f_82480_,
                    input.f_82481_));
        }
    }

    @ModifyArg(method = "travel", index = 0,
               at = @At(value = "INVOKE",
                        target = "Lnet/minecraft/world/entity/LivingEntity;moveRelative(FLnet/minecraft/world/phys/Vec3;)V"))
    private float rebalance$fluidAcceleration(float acceleration) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (!SurvivalAugmentHandler.hasSureFooting(entity)) return acceleration;
        // The first matching case wins: in the m_20077_ case the floor is 1.1 times m_6113_,
        // otherwise in the m_20069_ case 0.44 times. For example, with m_6113_ at 0.1 the floors
        // are 0.11 and 0.044, and Math.max keeps any larger incoming acceleration.
        if (entity.m_20077_()) {
            return Math.max(acceleration, entity.m_6113_() * 1.1F);
        }
        if (entity.m_20069_()) {
            return Math.max(acceleration, entity.m_6113_() * 0.44F);
        }
        return acceleration;
    }
}
