// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

/** An open chest: the chest's slots, then the player's inventory slots. */
public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Inventory inventory, RandomizableContainerBlockEntity chest) {
        for (int i = 0; i < chest.m_6643_(); i++) {
            m_38897_(new Slot(chest, i, chest::m_8020_, (stack, slot) -> chest.m_6836_(slot, stack)));
        }
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            m_38897_(new Slot(inventory, i, inventory::m_8020_, (stack, slot) -> inventory.m_6836_(slot, stack)));
        }
    }
}
