/*
 * Clears the augment state and the catalog on client logout, so the next connection starts from
 * the registry fallback with every augment active.
 */
package dev.rebalance.client.augment;

import dev.rebalance.Rebalance;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is given, so this subscribes on the game bus.
 */
@Mod.EventBusSubscriber(modid = Rebalance.ID, value = Dist.CLIENT)
public final class ClientAugmentLogoutHandler {
	@SubscribeEvent
	public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
		AugmentClientState.clear();
	}
}
