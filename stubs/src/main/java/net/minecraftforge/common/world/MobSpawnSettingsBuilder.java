// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/** The spawn settings of a biome while modifiers edit them: mutable lists per category. */
public class MobSpawnSettingsBuilder extends MobSpawnSettings.Builder {
    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.computeIfAbsent(category, c -> new ArrayList<>());
    }

    public float getProbability() {
        return creatureGenerationProbability;
    }
}
