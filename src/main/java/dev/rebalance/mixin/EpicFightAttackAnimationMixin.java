/*
 * Adjusts Epic Fight attack animation play speed in two stages inside
 * AttackAnimation.getPlaySpeed. First, the float written by the method's first store into local
 * slot 7 is passed through EpicFightAttackSpeed.neutralize, together with the animation and entity
 * patch. Then, at the method's return, the final speed goes through EpicFightAttackSpeed.apply.
 * The target is named by string with remapping off.
 */
package dev.rebalance.mixin;

import dev.rebalance.compat.EpicFightAttackSpeed;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Pseudo
@Mixin(targets = "yesman.epicfight.api.animation.types.AttackAnimation", remap = false)
public abstract class EpicFightAttackAnimationMixin {
    /**
     * Depends on the target method's local layout: if index 7 or the first STORE stops being the
     * speed variable, a different value is rewritten.
     */
    @ModifyVariable(method = "getPlaySpeed", at = @At(value = "STORE", ordinal = 0), remap = false, index = 7)
    private float rebalance$neutralSpeed(float speed, LivingEntityPatch<?> patch,
                                          DynamicAnimation animation) {
        return EpicFightAttackSpeed.neutralize(
                speed, (AttackAnimation) (Object) this, patch);
    }

    /**
     * Runs after the neutralized value has flowed through the rest of getPlaySpeed, so apply sees
     * the method's final result rather than the raw stored speed.
     */
    @Inject(method = "getPlaySpeed", at = @At("RETURN"), cancellable = true,
            remap = false)
    private void rebalance$augmentSpeed(LivingEntityPatch<?> patch,
                                        DynamicAnimation animation,
                                        CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(EpicFightAttackSpeed
                .apply(cir.getReturnValueF(), patch));
    }
}
