// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

/** Keys of the vanilla registries. */
public final class Registries {
    public static final RegistryKey<Item> ITEM = key("item");
    public static final RegistryKey<Attribute> ATTRIBUTE = key("attribute");
    public static final RegistryKey<EntityType<?>> ENTITY_TYPE = key("entity_type");
    public static final RegistryKey<RecipeSerializer<?>> RECIPE_SERIALIZER = key("recipe_serializer");

    private Registries() {
    }

    private static <T> RegistryKey<T> key(String name) {
        return new RegistryKey<>(new ResourceLocation("minecraft", name));
    }
}
