/*
 * Builds the translated, coloured chat components that tell a player how many Augment choices they
 * have and what a kill reward just earned.
 */
package dev.rebalance.system.augment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Player-facing messages for Augment availability. */
public final class AugmentNotifications {
    private AugmentNotifications() {}

    public static Component available(int opportunities) {
        return Component.m_237110_("message.rebalance.augment.available", opportunities)
                .m_130940_(ChatFormatting.AQUA);
    }

    /**
     * The arguments fill the translation's placeholders in this order: the opportunities just
     * gained, the total now available, and the kill goal for the next reward.
     */
    public static Component earned(int gained, int available, int nextKills) {
        return Component.m_237110_("message.rebalance.augment.earned",
                gained, available, nextKills).m_130940_(ChatFormatting.GOLD);
    }
}
