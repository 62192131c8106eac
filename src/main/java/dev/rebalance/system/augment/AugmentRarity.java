/*
 * Three rarities, each with a chat colour and a roll weight; the weights 80, 15 and 5 sum to 100.
 * translationKey lowercases the constant name, so DIAMOND maps to
 * "augment.rebalance.rarity.diamond".
 */
package dev.rebalance.system.augment;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public enum AugmentRarity {
    SILVER(ChatFormatting.GRAY, 80),
    GOLD(ChatFormatting.GOLD, 15),
    DIAMOND(ChatFormatting.AQUA, 5);

    private final ChatFormatting color;
    private final int rollWeight;
    AugmentRarity(ChatFormatting color, int rollWeight) {
        this.color = color;
        this.rollWeight = rollWeight;
    }

    public ChatFormatting color() { return color; }
    public int rollWeight() { return rollWeight; }
    public String translationKey() { return "augment.rebalance.rarity." + name().toLowerCase(Locale.ROOT); }
}
