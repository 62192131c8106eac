// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final Map<RecipeType<?>, List<Recipe<?>>> recipes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> getAllRecipesFor(RecipeType<T> type) {
        return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of()));
    }

    public void replaceRecipes(Iterable<Recipe<?>> all) {
        recipes.clear();
        for (Recipe<?> recipe : all) {
            recipes.computeIfAbsent(recipe.getType(), type -> new ArrayList<>()).add(recipe);
        }
    }

    /** The data packs' recipes (recipes/**.json), each made by the serializer its type names; unknown types are skipped. */
    public void load(Map<ResourceLocation, JsonElement> files) {
        List<Recipe<?>> all = new ArrayList<>();
        files.forEach((id, json) -> {
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.getAsJsonObject().get("type").getAsString()));
            if (serializer != null) all.add(serializer.m_6729_(id, json.getAsJsonObject()));
        });
        replaceRecipes(all);
    }

    /** What a 3x3 crafting grid (slots row by row, null for empty) makes: the first crafting recipe that matches it, or empty. */
    public ItemStack craft(Level level, ItemStack... slots) {
        CraftingContainer grid = new CraftingContainer() {
            public int m_6643_() { return 9; }
            public ItemStack m_8020_(int slot) { return slots[slot] == null ? ItemStack.f_41583_ : slots[slot]; }
            public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }
            public int getWidth() { return 3; }
            public int getHeight() { return 3; }
        };
        for (CraftingRecipe recipe : getAllRecipesFor(RecipeType.CRAFTING))
            if (recipe.matches(grid, level)) return recipe.assemble(grid, level.registryAccess());
        return ItemStack.f_41583_;
    }
}
