// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.common.world;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.registries.ForgeRegistries;

public class ModifiableBiomeInfo {
    /**
     * Each biome's spawn settings (from its worldgen/biome JSON) after every modifier of the packs'
     * forge/biome_modifier folder has run, phase by phase.
     */
    public static Map<ResourceLocation, MobSpawnSettingsBuilder> applyBiomeModifiers(ResourceManager resources, Map<ResourceLocation, JsonElement> biomes) {
        List<BiomeModifier> modifiers = new ArrayList<>();
        RegistryDataLoader.loadRegistryContents(resources, "forge/biome_modifier").forEach((id, json) -> {
            String type = json.getAsJsonObject().get("type").getAsString();
            Codec<? extends BiomeModifier> codec = ForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getValue(new ResourceLocation(type));
            if (codec == null) throw new IllegalStateException("Biome modifier " + id + " has an unknown type " + type);
            modifiers.add(codec.decodeJson(json));
        });
        Map<ResourceLocation, MobSpawnSettingsBuilder> result = new LinkedHashMap<>();
        biomes.forEach((id, json) -> {
            BiomeInfo.Builder builder = new BiomeInfo.Builder(new MobSpawnSettingsBuilder(json.getAsJsonObject()));
            // Every modifier sees a fresh empty biome, not the registered one being edited, unlike
            // Forge, which passes each biome's own holder.
            Holder<Biome> biome = new Holder.Reference<>(new Biome());
            // Phase here holds only AFTER_EVERYTHING, so each modifier runs once per biome; Forge
            // runs five phases in turn, from BEFORE_EVERYTHING to AFTER_EVERYTHING.
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values())
                for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
            result.put(id, builder.getMobSpawnSettings());
        });
        return result;
    }

    public static final class BiomeInfo {
        private BiomeInfo() {
        }

        /** What biome modifiers edit; only the spawn settings are kept here. */
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            public Builder(MobSpawnSettingsBuilder mobSpawnSettings) {
                this.mobSpawnSettings = mobSpawnSettings;
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }
        }
    }
}
