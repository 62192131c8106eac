// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.functions;

/** Changes a stack a loot entry makes. */
public interface LootItemFunction {
    interface Builder {
        LootItemFunction build();
    }
}
