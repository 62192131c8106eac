/*
 * Fixed augment data returned as given to the constructor; the shorter constructor sets maxStacks
 * to 1.
 */
package dev.rebalance.system.augment;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SimpleAugment implements Augment {
    private final ResourceLocation id;
    private final AugmentRarity rarity;
    private final int selectionWeight;
    private final int maxStacks;
    /**
     * Queried on each icon() call rather than at construction, so the Item is only fetched when an
     * icon is requested.
     */
    private final Supplier<Item> icon;

    public SimpleAugment(ResourceLocation id, AugmentRarity rarity, int selectionWeight, Supplier<Item> icon) {
        this(id, rarity, selectionWeight, 1, icon);
    }

    public SimpleAugment(ResourceLocation id, AugmentRarity rarity, int selectionWeight,
                         int maxStacks, Supplier<Item> icon) {
        this.id = id;
        this.rarity = rarity;
        this.selectionWeight = selectionWeight;
        // The weight and stack limit are stored without any range check.
        this.maxStacks = maxStacks;
        this.icon = icon;
    }

    @Override public ResourceLocation id() { return id; }
    @Override public AugmentRarity rarity() { return rarity; }
    @Override public int selectionWeight() { return selectionWeight; }
    @Override public int maxStacks() { return maxStacks; }
    /**
     * Builds a new one-item ItemStack on every call, so changes a caller makes to it do not reach
     * other callers.
     */
    @Override public ItemStack icon() { return new ItemStack(icon.get()); }
}
