package dev.rebalance.mixin;

import dev.rebalance.system.augment.ChestAugmentHandler;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Once a player's opening has filled a loot chest from its table, the loot augments change it. */
@Mixin(RandomizableContainerBlockEntity.class)
public abstract class LootChestAugmentMixin {
    /** Right after the table's fill, which runs only on the opening that finds a loot table. */
    @Inject(method = "unpackLootTable", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/world/level/storage/loot/LootTable;fill(Lnet/minecraft/world/Container;Lnet/minecraft/world/level/storage/loot/LootParams;J)V"))
    private void rebalance$augmentLoot(@Nullable Player player, CallbackInfo callback) {
        if (player instanceof ServerPlayer serverPlayer) {
            ChestAugmentHandler.apply((RandomizableContainerBlockEntity) (Object) this, serverPlayer);
        }
    }
}
