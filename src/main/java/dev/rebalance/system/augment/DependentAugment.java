/*
 * An augment card that is offered only to players who already own a named prerequisite augment.
 * Both the card and its prerequisite are placed in the "rebalance" namespace, and the icon is
 * always AUGMENT_SNOWBALL.
 */
package dev.rebalance.system.augment;

import dev.rebalance.core.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** An augment card that can be chosen only after its prerequisite is owned. */
public final class DependentAugment extends SimpleAugment {
    private final ResourceLocation prerequisite;

    public DependentAugment(String path, AugmentRarity rarity, int weight, String prerequisite) {
        super(new ResourceLocation("rebalance", path), rarity, weight, ModItems.AUGMENT_SNOWBALL);
        this.prerequisite = new ResourceLocation("rebalance", prerequisite);
    }

    public ResourceLocation prerequisite() {
        return prerequisite;
    }

    @Override
    public boolean canOffer(ServerPlayer player, AugmentPlayerData data) {
        // A stack of zero means the prerequisite is not owned; because && short-circuits, the
        // parent's offer checks are then skipped.
        return data.getStack(prerequisite) > 0 && super.canOffer(player, data);
    }
}
