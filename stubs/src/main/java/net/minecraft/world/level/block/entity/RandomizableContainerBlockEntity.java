// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

/** A block entity holding a fixed number of item slots (a chest, barrel, ...), maybe filled from a loot table on first opening. */
public abstract class RandomizableContainerBlockEntity implements Container {
    private final List<ItemStack> items;
    @Nullable private ResourceLocation lootTable;
    private long lootTableSeed;

    protected RandomizableContainerBlockEntity(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    public void setLootTable(ResourceLocation lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    /** The menu a player opening the container sees; a loot container is filled first. */
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        unpackLootTable(player);
        return new ChestMenu(inventory, this);
    }

    /** Fills the container from its loot table, once, on the opening that finds one. */
    public void unpackLootTable(@Nullable Player player) {
        if (lootTable != null && player != null && player.m_9236_() instanceof ServerLevel level) {
            LootTable table = level.m_7654_().getLootData().getLootTable(lootTable);
            lootTable = null;
            table.fill(this, new LootParams(level), lootTableSeed);
        }
    }

    public int m_6643_() {
        return items.size();
    }

    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public void m_6596_() {
    }
}
