// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> constructor;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) {
        this.constructor = constructor;
    }

    /** The JSON of a special recipe holds only its category (misc when absent). */
    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        return constructor.create(id, json.has("category")
                ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase(java.util.Locale.ROOT)) : CraftingBookCategory.MISC);
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(ResourceLocation id, CraftingBookCategory category);
    }
}
