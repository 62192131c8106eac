// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/** The crafting grid: width x height slots, row by row. */
public interface CraftingContainer {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    int getWidth();

    int getHeight();
}
