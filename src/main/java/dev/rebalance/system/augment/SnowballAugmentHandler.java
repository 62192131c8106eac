/*
 * Keeps one AUGMENT_SNOWBALL item in the inventory of each server player holding a SNOWBALL stack
 * and strips it from players without one. The player tick does this, drives
 * SnowballMarkerManager.tick and every fifth tick deletes snowballs from slots of other
 * containers. Tossing the item, snowball item entities joining a server level and closing
 * containers are all intercepted, so the item cannot stay outside the player's inventory. A
 * lowest-priority damage hook doubles final damage from powered AugmentSnowballEntity hits.
 */
package dev.rebalance.system.augment;

import dev.rebalance.core.ModItems;
import dev.rebalance.entity.augment.AugmentSnowballEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SnowballAugmentHandler {
    public static final ResourceLocation SNOWBALL = id("snowball");
    public static final ResourceLocation POWER = id("snowball_power");
    public static final ResourceLocation PINBALL = id("snowball_pinball");
    public static final ResourceLocation ROLLING = id("rolling_snowball");

    private SnowballAugmentHandler() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFinalSnowballDamage(LivingDamageEvent event) {
        if (event.getSource().m_7640_() instanceof AugmentSnowballEntity snowball && snowball.isPowered()) {
            event.setAmount(event.getAmount() * 2.0F);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Without a stack, any leftover snowball is stripped and the marker tick is skipped as
        // well.
        if (AugmentSelectionService.getStack(player, SNOWBALL) <= 0) { removeSnowballs(player); return; }
        ensureSnowball(player);
        SnowballMarkerManager.tick(player);
        // Pulls the snowball back out of any open foreign container.
        if (player.f_19797_ % 5 == 0 && player.f_36096_ != player.f_36095_) {
            for (Slot slot : player.f_36096_.f_38839_) {
                // Slots backed by the player's own inventory are left alone. A snowball found in
                // another container is deleted, then ensureSnowball adds a copy back if none is
                // left in the inventory.
                if (slot.f_40218_ != player.m_150109_() && slot.m_7993_().m_150930_(ModItems.AUGMENT_SNOWBALL.get())) {
                    slot.m_5852_(ItemStack.f_41583_);
                    ensureSnowball(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        if (event.getEntity().m_32055_().m_150930_(ModItems.AUGMENT_SNOWBALL.get())) {
            event.setCanceled(true);
            // ensureSnowball restores a copy if the inventory no longer has one after the
            // cancelled toss.
            if (event.getPlayer() instanceof ServerPlayer player) ensureSnowball(player);
        }
    }

    @SubscribeEvent
    public static void onItemEntityJoin(EntityJoinLevelEvent event) {
        // The f_46443_ check limits this to the server side; every snowball item entity is
        // refused, whatever spawned it.
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof ItemEntity item
                && item.m_32055_().m_150930_(ModItems.AUGMENT_SNOWBALL.get())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        for (Slot slot : event.getContainer().f_38839_) {
            if (slot.f_40218_ != player.m_150109_() && slot.m_7993_().m_150930_(ModItems.AUGMENT_SNOWBALL.get())) slot.m_5852_(ItemStack.f_41583_);
        }
        // Refills only for players who still hold the stack; for others the next tick strips any
        // leftovers.
        if (AugmentSelectionService.getStack(player, SNOWBALL) > 0) ensureSnowball(player);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops both the marker and the throw cooldown for the leaving player.
        if (event.getEntity() instanceof ServerPlayer player) SnowballMarkerManager.clear(player);
    }

    // Keeps exactly one snowball in the inventory.
    public static void ensureSnowball(ServerPlayer player) {
        // Keeps the first slot holding a snowball and empties later ones: snowballs in slots 3 and
        // 7 leave only slot 3. If none is found, m_36054_ adds a new one.
        int first = -1;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(ModItems.AUGMENT_SNOWBALL.get())) {
                if (first < 0) first = i;
                else player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
        if (first < 0) player.m_150109_().m_36054_(new ItemStack(ModItems.AUGMENT_SNOWBALL.get()));
    }

    public static void removeSnowballs(ServerPlayer player) {
        // Empties every matching slot, whatever its count.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(ModItems.AUGMENT_SNOWBALL.get())) player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        }
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
