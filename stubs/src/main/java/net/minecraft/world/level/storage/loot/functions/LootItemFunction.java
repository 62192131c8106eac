// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Changes a stack a loot entry makes. */
public interface LootItemFunction {
    ItemStack apply(ItemStack stack, RandomSource random);

    interface Builder {
        LootItemFunction build();
    }
}
