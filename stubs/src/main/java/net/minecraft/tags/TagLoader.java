// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** Binds the item tags of the data packs (tags/items/**.json, values by id or "#tag") to the items. */
public final class TagLoader {
    private TagLoader() {
    }

    public static void bindItemTags(Map<ResourceLocation, JsonElement> files) {
        Map<Item, Set<TagKey<Item>>> bound = new HashMap<>();
        files.keySet().forEach(tag -> collect(files, tag, TagKey.create(Registries.ITEM, tag), bound, new HashSet<>()));
        for (Item item : ForgeRegistries.ITEMS.getValues()) item.m_204114_().bindTags(bound.getOrDefault(item, Set.of()));
    }

    private static void collect(Map<ResourceLocation, JsonElement> files, ResourceLocation tag, TagKey<Item> key,
                                Map<Item, Set<TagKey<Item>>> bound, Set<ResourceLocation> seen) {
        // Missing nested tags and unknown item ids are skipped here; Minecraft refuses to load
        // such a tag.
        if (!seen.add(tag) || !files.containsKey(tag)) return;
        for (JsonElement value : files.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            // Object entries, which Minecraft accepts, throw here.
            String id = value.getAsString();
            if (id.startsWith("#")) collect(files, new ResourceLocation(id.substring(1)), key, bound, seen);
            Item item = id.startsWith("#") ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
            if (item != null) bound.computeIfAbsent(item, i -> new HashSet<>()).add(key);
        }
    }
}
