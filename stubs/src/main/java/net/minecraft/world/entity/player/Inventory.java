// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * A player's 41 slots: 0-8 hotbar, 9-35 main, 36-39 armor (feet to head), 40 offhand. The
 * selected hotbar slot is the main hand.
 */
public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final Player player;
    private final List<ItemStack> slots = new ArrayList<>(Collections.nCopies(41, ItemStack.f_41583_));
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public int m_6643_() {
        return slots.size();
    }

    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < slots.size() ? slots.get(slot) : ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        slots.set(slot, stack);
    }

    public ItemStack getSelected() {
        return m_8020_(selected);
    }

    public boolean isEmpty() {
        return slots.stream().allMatch(ItemStack::m_41619_);
    }

    /**
     * Puts the stack into matching stacks of the 36 storage slots, then into the first empty one.
     * The given stack shrinks by what was taken; true when all of it fit.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < INVENTORY_SIZE && !stack.m_41619_(); i++) {
            ItemStack held = slots.get(i);
            if (!held.m_41619_() && held.m_41753_() && held.m_41720_() == stack.m_41720_()
                    && Objects.equals(held.m_41783_(), stack.m_41783_()) && held.m_41613_() < held.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.m_41619_(); i++) {
            if (slots.get(i).m_41619_()) {
                slots.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    /** The selected slot; the stand-in ItemStack has no saved form, so stacks are not written. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Selected", selected);
        return tag;
    }

    public void load(CompoundTag tag) {
        selected = tag.m_128451_("Selected");
    }
}
