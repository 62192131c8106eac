package dev.rebalance.system.augment;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Contract for a selectable augment. Only the id, rarity and selection weight must be supplied.
 */
public interface Augment {
    /** Stacking is opt-in. Ordinary one-time effects inherit this cap. */
    int DEFAULT_MAX_STACKS = 1;

    ResourceLocation id();
    AugmentRarity rarity();
    int selectionWeight();

    /** Defaults make augments non-stackable. */
    default int maxStacks() {
        return DEFAULT_MAX_STACKS;
    }
    default ItemStack icon() {
        return new ItemStack(Items.f_42686_);
    }
    default Component name() {
        // Translation keys follow augment.<namespace>.<path>.name, with .description for the
        // description.
        return Component.m_237115_("augment." + id().m_135827_() + "." + id().m_135815_() + ".name");
    }
    default Component description() {
        return Component.m_237115_("augment." + id().m_135827_() + "." + id().m_135815_() + ".description");
    }
    /**
     * Offered only while the player's currently stored stack count is below
     * this augment's cap.
     */
    default boolean canOffer(ServerPlayer player, AugmentPlayerData data) {
        // With the default cap of 1, an augment is offered only while the player has none of it.
        return data.getStack(id()) < maxStacks();
    }
    /** Called with the player's new stack count when it rises. */
    default void onAcquired(ServerPlayer player, int newStack) {}
    /** Called when the augment is removed from the player. Ordinary one-time effects can ignore it. */
    default void onRemoved(ServerPlayer player) {}
    /**
     * Reapplies the augment's effects for a given stack count. By default it does nothing.
     */
    default void synchronize(ServerPlayer player, int stack) {}
}
