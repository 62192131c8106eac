/*
 * A single-stack DIAMOND augment with the AUGMENT_SNOWBALL icon. When gained it places the
 * snowball item in the player's inventory; when removed it strips the item and clears the player's
 * marker and throw cooldown.
 */
package dev.rebalance.system.augment;

import dev.rebalance.core.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class SnowballAugment extends SimpleAugment {
    public SnowballAugment(ResourceLocation id, int weight) {
        super(id, AugmentRarity.DIAMOND, weight, ModItems.AUGMENT_SNOWBALL);
    }

    @Override public void onAcquired(ServerPlayer player, int newStack) {
        // newStack is ignored; ensureSnowball does not add a second item when one is already held.
        SnowballAugmentHandler.ensureSnowball(player);
    }

    @Override public void onRemoved(ServerPlayer player) {
        SnowballAugmentHandler.removeSnowballs(player);
        SnowballMarkerManager.clear(player);
    }
}
