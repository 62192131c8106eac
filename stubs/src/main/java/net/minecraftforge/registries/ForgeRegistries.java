// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.registries;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.world.BiomeModifier;

public final class ForgeRegistries {
    /**
     * Only these five registries exist in this stub; Forge's ForgeRegistries has many more, BLOCKS
     * among them.
     */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Registries.ITEM);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(Registries.ATTRIBUTE);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new ForgeRegistry<>(Registries.RECIPE_SERIALIZER);
    public static final IForgeRegistry<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            new ForgeRegistry<>(Keys.BIOME_MODIFIER_SERIALIZERS);

    private ForgeRegistries() {
    }

    /** Every registry, in the order the loader fires their RegisterEvent. */
    public static List<IForgeRegistry<?>> all() {
        return List.of(ATTRIBUTES, ITEMS, ENTITY_TYPES, RECIPE_SERIALIZERS, BIOME_MODIFIER_SERIALIZERS);
    }

    public static final class Keys {
        public static final ResourceKey<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "biome_modifier_serializers"));

        private Keys() {
        }
    }
}
