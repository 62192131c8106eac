// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
}
