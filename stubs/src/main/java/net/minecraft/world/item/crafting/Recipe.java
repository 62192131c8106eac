// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C> {
    boolean matches(C container, Level level);

    ItemStack assemble(C container, RegistryAccess access);

    boolean canCraftInDimensions(int width, int height);

    ItemStack getResultItem(RegistryAccess access);

    ResourceLocation getId();

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
