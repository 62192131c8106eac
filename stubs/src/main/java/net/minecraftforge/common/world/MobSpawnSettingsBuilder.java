// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.common.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.mojang.logging.LogUtils;
import org.slf4j.Logger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.registries.ForgeRegistries;

/** The spawn settings of a biome while modifiers edit them: mutable lists per category. */
public class MobSpawnSettingsBuilder extends MobSpawnSettings.Builder {
    private static final Logger LOG = LogUtils.getLogger();

    /**
     * From a biome's JSON: creature_spawn_probability and spawners ({"monster": [{type, weight, minCount, maxCount}]});
     * a spawner of an entity type that the stand-in doesn't hold is skipped with a warning.
     */
    public MobSpawnSettingsBuilder(JsonObject biome) {
        if (biome.has("creature_spawn_probability")) m_48368_(biome.get("creature_spawn_probability").getAsFloat());
        JsonObject spawners = biome.has("spawners") ? biome.getAsJsonObject("spawners") : new JsonObject();
        for (MobCategory category : MobCategory.values())
            for (JsonElement e : spawners.has(category.getName()) ? spawners.getAsJsonArray(category.getName()) : new JsonArray()) {
                JsonObject s = e.getAsJsonObject();
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(s.get("type").getAsString()));
                if (type == null) {
                    LOG.warn("Biome spawner skipped: the stand-in holds no entity type {}", s.get("type").getAsString());
                    continue;
                }
                getSpawner(category).add(new MobSpawnSettings.SpawnerData(type, s.get("weight").getAsInt(), s.get("minCount").getAsInt(), s.get("maxCount").getAsInt()));
            }
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.computeIfAbsent(category, c -> new ArrayList<>());
    }

    public float getProbability() {
        return creatureGenerationProbability;
    }
}
