/*
 * Intercepts the resource listing inside loadRegistryContents so that registry JSON can be
 * rewritten before the game parses it. Each listed id is checked against the ore, structure,
 * ore-height and cave modules, and untargeted entries pass through as the same object. Each
 * targeted entry is replaced by a resource that reads the original, applies every matching
 * module's transform to one shared JsonObject, and serves the result as UTF-8 bytes. Copying into
 * a LinkedHashMap keeps the listing's order and lets replaceAll run on a map owned here.
 */
package dev.rebalance.mixin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.rebalance.module.CaveGenerationModule;
import dev.rebalance.module.OreHeightModule;
import dev.rebalance.module.OreModule;
import dev.rebalance.module.StructureModule;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(RegistryDataLoader.class)
public abstract class RegistryDataLoaderMixin {
    @Redirect(method = "loadRegistryContents",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/resources/FileToIdConverter;listMatchingResources"
                               + "(Lnet/minecraft/server/packs/resources/ResourceManager;)Ljava/util/Map;"))
    private static Map<ResourceLocation, Resource> rebalance$resources(
            FileToIdConverter converter, ResourceManager manager) {
        Map<ResourceLocation, Resource> result =
                new LinkedHashMap<>(converter.m_247457_(manager));
        result.replaceAll((id, original) -> {
            boolean ore = OreModule.targets(id);
            boolean structure = StructureModule.targets(id);
            boolean height = OreHeightModule.targets(id);
            boolean cave = CaveGenerationModule.targets(id);
            // An id targeted by several modules gets a single wrapper that runs all of the
            // matching transforms, not nested wrappers.
            if (!ore && !structure && !height && !cave) return original;
            // Targeted resources are parsed and rewritten lazily when opened.
            return new Resource(original.m_247173_(), () -> {
                try (BufferedReader reader = original.m_215508_()) {
                    // Gson's getAsJsonObject throws if the top-level value is not an object, so
                    // such a failure surfaces when the resource is opened, not while it is listed.
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Transforms always run in the order ore, cave, height, structure, so each
                    // later module sees the earlier modules' edits. StructureModule.transform
                    // receives only the JSON, not the id.
                    if (ore) OreModule.transform(id, json);
                    if (cave) CaveGenerationModule.transform(id, json);
                    if (height) OreHeightModule.transform(id, json);
                    if (structure) StructureModule.transform(json);
                    return new ByteArrayInputStream(
                            json.toString().getBytes(StandardCharsets.UTF_8));
                }
            }, original::m_215509_);
        });
        return result;
    }
}
