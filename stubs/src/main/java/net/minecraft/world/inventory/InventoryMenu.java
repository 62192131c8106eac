// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** The menu of the player's own inventory: one slot per inventory slot. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        for (int i = 0; i < inventory.m_6643_(); i++) {
            m_38897_(new Slot(inventory, i, inventory::m_8020_, (stack, slot) -> inventory.m_6836_(slot, stack)));
        }
    }
}
