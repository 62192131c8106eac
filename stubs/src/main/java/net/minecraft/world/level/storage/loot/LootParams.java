// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

/** The level a loot table is rolled in. */
public final class LootParams {
    private final ServerLevel level;

    public LootParams(ServerLevel level) {
        this.level = level;
    }
}
