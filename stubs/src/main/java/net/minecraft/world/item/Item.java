// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final Holder.Reference<Item> builtInRegistryHolder = new Holder.Reference<>(this);
    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private final FoodProperties foodProperties;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.foodProperties = properties.foodProperties;
    }

    public Holder.Reference<Item> m_204114_() {
        return builtInRegistryHolder;
    }

    /** Food starts being eaten when the player may eat it; other items do nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (foodProperties == null) return InteractionResultHolder.m_19098_(stack);
        if (!player.canEat(foodProperties.canAlwaysEat())) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Ticks the item is used for before it finishes (32 to eat), 0 when it is not held in use. */
    public int getUseDuration(ItemStack stack) {
        return foodProperties != null ? 32 : 0;
    }

    /** Whether the use ends only when released (a crossbow), not when the time runs out. */
    public boolean useOnRelease(ItemStack stack) {
        return false;
    }

    /** Runs when the use time is over: food is eaten. Returns what the hand holds afterwards. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return foodProperties != null ? entity.eat(level, stack) : stack;
    }

    /** Runs when the user lets go before the use finished, with the ticks that were left. */
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    /** Runs after the holder broke a block with this item. */
    public void mineBlock(ItemStack stack, BlockState state, LivingEntity miner) {
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public boolean m_142095_() {
        return true;
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public int m_41462_() {
        return maxDamage;
    }

    public boolean m_41465_() {
        return maxDamage > 0;
    }

    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return false;
    }

    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        return foodProperties;
    }

    @Override
    public String toString() {
        Object id = ForgeRegistries.ITEMS.getKey(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        @Nullable
        FoodProperties foodProperties;

        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        public Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }
    }
}
