/*
 * Keeps each player's augment data and client view in step across login, clone, respawn and
 * periodic ticks. Login and clone run synchronize, which grants initial opportunities, advances
 * the calendar, makes an offer, reconciles data and re-applies each owned augment before sending
 * state. A tick handler advances the calendar when the tick counter is a multiple of 20 and
 * announces any newly granted opportunities.
 */
package dev.rebalance.system.augment;

import dev.rebalance.network.AugmentNetwork;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AugmentLifecycleHandler {
    private AugmentLifecycleHandler() {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Legacy items are removed before synchronizing. The availability notice appears only
            // if the world allows augments and an opportunity remains after synchronize.
            AugmentWorldPolicy.removeLegacyItems(player);
            synchronize(player);
            AugmentPlayerData data = AugmentSavedData.get(player.m_284548_()).getOrCreate(player.m_20148_());
            if (AugmentWorldPolicy.allowed(player) && data.hasSelectionOpportunity()) {
                player.m_213846_(AugmentNotifications.available(data.getSelectionOpportunities()));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            synchronize(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Respawn only resends state; owned augments are re-applied on clone through
            // synchronize.
            AugmentNetwork.sendState(player, false);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || player.f_19797_ % 20 != 0) {
            return;
        }
        AugmentSavedData data = AugmentSavedData.get(player.m_284548_());
        updateCalendar(player, data, data.getOrCreate(player.m_20148_()));
    }

    private static void updateCalendar(ServerPlayer player, AugmentSavedData data, AugmentPlayerData playerData) {
        if (!AugmentWorldPolicy.allowed(player)) {
            return;
        }
        int before = playerData.getSelectionOpportunities();
        // The calendar is driven by the time of the level looked up with Level.f_46428_, not the
        // player's own level. The number granted is the count after this call minus the count
        // before.
        if (playerData.advanceCalendar(player.f_8924_.m_129880_(Level.f_46428_).m_46468_())) {
            data.m_77762_();
        }
        int granted = playerData.getSelectionOpportunities() - before;
        if (granted > 0) {
            // An IllegalStateException from offer is ignored, so the message and the state update
            // are still sent.
            try {
                AugmentSelectionService.offer(player, false);
            } catch (IllegalStateException ignored) {
            }
            player.m_213846_(Component.m_237110_("message.rebalance.augment.periodic", granted, playerData.getSelectionOpportunities())
                    .m_130940_(ChatFormatting.GOLD));
            AugmentNetwork.sendState(player, false);
        }
    }

    public static void synchronize(ServerPlayer player) {
        AugmentSavedData data = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData playerData = data.getOrCreate(player.m_20148_());
        // Without permission, the data is still reconciled and sent and the player is prompted,
        // but no opportunities are granted or offered.
        if (!AugmentWorldPolicy.allowed(player)) {
            AugmentDataLoader.reconcile(player);
            AugmentNetwork.sendState(player, false);
            AugmentWorldPolicy.prompt(player);
            return;
        }
        if (playerData.grantInitialOpportunities()) {
            data.m_77762_();
        }
        updateCalendar(player, data, playerData);
        // A new offer is made only when none is pending, so synchronizing again never replaces an
        // open offer.
        if (!playerData.hasPendingOffer() && playerData.hasSelectionOpportunity()) {
            try {
                AugmentSelectionService.offer(player, false);
            } catch (IllegalStateException ignored) {
            }
        }
        AugmentDataLoader.reconcile(player);
        // Each owned augment found in the registry is re-applied with its stack count; ids missing
        // from the registry are skipped.
        for (Map.Entry<ResourceLocation, Integer> entry : playerData.getOwned().entrySet()) {
            AugmentRegistry.get(entry.getKey())
                    .ifPresent(augment -> augment.synchronize(player, entry.getValue()));
        }
        // State is sent last, so the client receives the result of every step above.
        AugmentNetwork.sendState(player, false);
    }
}
