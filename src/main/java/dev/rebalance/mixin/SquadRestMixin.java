/*
 * Lets players rest near monsters that IllagerSquadAugmentHandler counts as squad members:
 * isPreventingPlayerRest returns false for them before the game's own check runs. All other
 * monsters keep the usual result.
 */
package dev.rebalance.mixin;

import dev.rebalance.system.augment.IllagerSquadAugmentHandler;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Monster.class)
public abstract class SquadRestMixin {
    @Inject(method = "isPreventingPlayerRest", at = @At("HEAD"),
            cancellable = true)
    private void rebalance$squadAllowsRest(Player player,
                                           CallbackInfoReturnable<Boolean>
                                                   callback) {
        // The player argument is not consulted, so membership alone decides.
        if (IllagerSquadAugmentHandler.isMember((Monster) (Object) this)) {
            callback.setReturnValue(false);
        }
    }
}
