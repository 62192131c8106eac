// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A block entity holding a fixed number of item slots (a chest, barrel, ...). */
public abstract class RandomizableContainerBlockEntity {
    private final List<ItemStack> items;
    private boolean changed;

    protected RandomizableContainerBlockEntity(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    public int m_6643_() {
        return items.size();
    }

    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        m_6596_();
    }

    public void m_6596_() {
        changed = true;
    }

    public boolean isChanged() {
        return changed;
    }
}
