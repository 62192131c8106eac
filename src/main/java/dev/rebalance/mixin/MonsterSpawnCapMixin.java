/*
 * Overrides getMaxInstancesPerChunk for MobCategory.MONSTER only, returning MONSTER_CAP_LIMIT
 * whenever MONSTER_CAP is on. Other categories, or a disabled switch, keep the value the game
 * computed.
 */
package dev.rebalance.mixin;

import dev.rebalance.config.BalanceConfig;

import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MobCategory.class)
public abstract class MonsterSpawnCapMixin {
    @Inject(method = "getMaxInstancesPerChunk", at = @At("RETURN"),
            cancellable = true)
    private void rebalance$monsterLimit(CallbackInfoReturnable<Integer> callback) {
        // Comparing by identity works because enum constants are single instances.
        if ((Object) this != MobCategory.MONSTER ||
                !BalanceConfig.MONSTER_CAP.get()) return;
        callback.setReturnValue(BalanceConfig.MONSTER_CAP_LIMIT.get());
    }
}
