// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

/** Keys of the vanilla registries. */
public final class Registries {
    public static final ResourceKey<Item> ITEM = key("item");
    public static final ResourceKey<Attribute> ATTRIBUTE = key("attribute");
    public static final ResourceKey<EntityType<?>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<RecipeSerializer<?>> RECIPE_SERIALIZER = key("recipe_serializer");

    private Registries() {
    }

    private static <T> ResourceKey<T> key(String name) {
        return ResourceKey.createRegistryKey(new ResourceLocation("minecraft", name));
    }
}
