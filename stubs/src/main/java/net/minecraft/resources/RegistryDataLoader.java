// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.resources;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/** Reads the data-pack JSON of the data-driven registries (worldgen and the like). */
public class RegistryDataLoader {
    /** The worldgen registries the stand-in reads when a world's data packs load. */
    public static final List<String> WORLDGEN = List.of("worldgen/biome", "worldgen/configured_feature",
            "worldgen/placed_feature", "worldgen/noise_settings", "worldgen/structure_set");

    /**
     * Every element of one registry directory (for example worldgen/placed_feature): element id to
     * its parsed JSON. The stand-in has no codecs for these registries, so the JSON is the element.
     */
    public static Map<ResourceLocation, JsonElement> loadRegistryContents(ResourceManager manager, String directory) {
        FileToIdConverter converter = new FileToIdConverter(directory, ".json");
        Map<ResourceLocation, JsonElement> elements = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Resource> entry : converter.listMatchingResources(manager).entrySet()) {
            try (Reader reader = entry.getValue().m_215508_()) {
                elements.put(converter.fileToId(entry.getKey()), JsonParser.parseReader(reader));
            } catch (IOException | JsonParseException e) {
                throw new IllegalStateException("Failed to parse " + entry.getKey() + " from pack " + entry.getValue().sourcePackId(), e);
            }
        }
        return elements;
    }
}
