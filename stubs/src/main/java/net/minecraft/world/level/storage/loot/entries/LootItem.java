// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/** A loot entry that makes one item, chosen by weight, then changed by its functions. */
public record LootItem(Item item, int weight, List<LootItemFunction> functions) {
    /**
     * Unlike the game's entry, this stub has no conditions and no quality, so luck never changes
     * its weight.
     */
    public net.minecraft.world.item.ItemStack create(net.minecraft.util.RandomSource random) {
        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item);
        for (LootItemFunction function : functions) stack = function.apply(stack, random);
        return stack;
    }

    public static Builder m_79579_(Item item) {
        return new Builder(item);
    }

    public static class Builder {
        private final Item item;
        private int weight = 1;
        private final List<LootItemFunction> functions = new ArrayList<>();

        Builder(Item item) {
            this.item = item;
        }

        public Builder m_79707_(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public LootItem build() {
            return new LootItem(item, weight, List.copyOf(functions));
        }
    }
}
