// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;

/** The loot tables of the data packs (loot_tables/**.json), each passed through LootTableLoadEvent as it loads. */
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager(ResourceManager resources) {
        RegistryDataLoader.loadRegistryContents(resources, "loot_tables").forEach((id, json) -> {
            LootTableLoadEvent event = new LootTableLoadEvent(id, LootTable.fromJson(json.getAsJsonObject()));
            // A cancelled event leaves the table empty.
            tables.put(id, MinecraftForge.EVENT_BUS.post(event) ? new LootTable() : event.getTable());
        });
    }

    /** The table, or an empty one when none has that id. */
    public LootTable getLootTable(ResourceLocation id) {
        return tables.getOrDefault(id, new LootTable());
    }
}
