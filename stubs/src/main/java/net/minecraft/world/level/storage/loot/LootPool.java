// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootPool(String name, NumberProvider rolls, List<LootItem> entries) {
    public static Builder m_79043_() {
        return new Builder();
    }

    /** Each roll makes one entry's stack, the entry drawn by weight. */
    public void addRandomItems(Consumer<ItemStack> out, RandomSource random) {
        // Unlike the game, which adds bonus rolls scaled by luck and checks conditions, this stub
        // rolls only the base count and draws entries by plain weight.
        int total = entries.stream().mapToInt(LootItem::weight).sum();
        for (int roll = rolls.getInt(random); roll > 0 && total > 0; roll--) {
            int pick = random.m_188503_(total);
            for (LootItem entry : entries) {
                if ((pick -= entry.weight()) >= 0) continue;
                out.accept(entry.create(random));
                break;
            }
        }
    }

    public static class Builder {
        private String name;
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootItem> entries = new ArrayList<>();

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(name, rolls, List.copyOf(entries));
        }
    }
}
