package dev.rebalance.system.augment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives eaten foods a chance to remain in the player's hand.
 *
 * <p>The hunger and saturation effects are unchanged. With the augment owned the retention chance
 * is 25%.</p>
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FoodPreservationAugmentHandler {
    public static final ResourceLocation FOOD_PRESERVATION =
            new ResourceLocation("rebalance", "food_preservation");

    private FoodPreservationAugmentHandler() {
    }

    @SubscribeEvent
    public static void onFoodFinished(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack consumed = event.getItem();
        // Only items with food properties count. Anything else keeps its normal result.
        if (consumed.getFoodProperties(player) == null) return;
        // No stack means no roll. Extra stacks do not raise the chance above one roll at 0.25.
        if (AugmentSelectionService.getStack(player, FOOD_PRESERVATION) <= 0) return;
        /* Returning a copy of the consumed item as the result keeps the food in hand. */
        if (player.m_217043_().m_188501_() >= 0.25F) return;
        // The result is a separate stack from the consumed one.
        event.setResultStack(consumed.m_41777_());
    }
}
