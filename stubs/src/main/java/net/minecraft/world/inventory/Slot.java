// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.inventory;

import java.util.function.IntFunction;
import java.util.function.ObjIntConsumer;

import net.minecraft.world.item.ItemStack;

/**
 * One slot of a menu, showing slot index of its container. The container's own get and set are
 * passed in (the host's Container interface is not part of this stand-in yet).
 */
public class Slot {
    public final Object f_40218_;
    private final int slot;
    private final IntFunction<ItemStack> reader;
    private final ObjIntConsumer<ItemStack> writer;

    public Slot(Object container, int slot, IntFunction<ItemStack> reader, ObjIntConsumer<ItemStack> writer) {
        this.f_40218_ = container;
        this.slot = slot;
        this.reader = reader;
        this.writer = writer;
    }

    public ItemStack m_7993_() {
        return reader.apply(slot);
    }

    public void m_5852_(ItemStack stack) {
        writer.accept(stack, slot);
    }
}
