/*
 * Crafts a plain chest from eight identical items, either planks or items tagged
 * rebalance:chest_materials, placed around an empty centre of a 3x3 grid. It matches only when
 * BalanceConfig.QUARK is on and the quark mod is loaded. It steps aside whenever another crafting
 * recipe also matches the grid and produces some chest block other than the plain chest.
 */
package dev.rebalance.compat;

import dev.rebalance.Rebalance;
import dev.rebalance.config.BalanceConfig;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraftforge.fml.ModList;

public final class QuarkChestRecipe extends CustomRecipe {
    private static final TagKey<Item> EXTRA = TagKey.create(
            Registries.ITEM, new ResourceLocation("rebalance", "chest_materials")
    );

    public QuarkChestRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        // The size check runs first because the slot indices below assume a 3x3 layout.
        if (!BalanceConfig.QUARK.get() || !ModList.get().isLoaded("quark")
                || !this.canCraftInDimensions(grid.getWidth(), grid.getHeight())) {
            return false;
        }
        // Slot 4 is the centre of the 3x3 grid and must satisfy m_41619_.
        if (!grid.m_8020_(4).m_41619_()) {
            return false;
        }
        ItemStack material = grid.m_8020_(0);
        if (material.m_41619_()
                || !(material.is(ItemTags.PLANKS) || material.is(EXTRA))) {
            return false;
        }
        // Slot 0 fixes the material and every other border slot must hold the same item, so oak
        // planks mixed with spruce planks fail.
        for (int i = 0; i < 9; i++) {
            if (i != 4 && !ItemStack.isSameItem(material, grid.m_8020_(i))) {
                return false;
            }
        }
        for (CraftingRecipe recipe : level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING)) {
            // Skipping this type keeps the nested matches call from recursing into itself.
            if (recipe instanceof QuarkChestRecipe) {
                continue;
            }
            ItemStack output = recipe.getResultItem(level.registryAccess());
            if (output.m_41720_() != Items.CHEST
                    && output.m_41720_() instanceof BlockItem item
                    && item.getBlock() instanceof ChestBlock
                    && recipe.matches(grid, level)) {
                // Defer to any other chest recipe that matches this grid.
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingContainer grid, RegistryAccess access) {
        // Always one plain chest, whatever material was used.
        return new ItemStack(Items.CHEST);
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width == 3 && height == 3;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return Rebalance.CHEST.get();
    }
}
