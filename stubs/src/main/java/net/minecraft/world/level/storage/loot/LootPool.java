// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootPool(String name, NumberProvider rolls, List<LootItem> entries) {
    public static Builder m_79043_() {
        return new Builder();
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
