package dev.rebalance.client.augment;

import dev.rebalance.Rebalance;
import dev.rebalance.network.AugmentNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the open-augments key binding: closes {@link AugmentScreen} if it is
 * open, otherwise asks the server to open it when no other screen is showing.
 * Registered on the GAME bus; active while the player is in a world.
 */
@Mod.EventBusSubscriber(modid = Rebalance.ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class AugmentInputHandler {

	private AugmentInputHandler() {}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		// consumeClick drains key-presses so a single keystroke is not repeated.
		while (AugmentKeyBindings.OPEN_SCREEN.m_90859_()) {
			Minecraft mc = Minecraft.m_91087_();
			// Returning here leaves the remaining clicks queued until a player exists.
			if (mc.f_91074_ == null) return;
			// The key toggles the screen. It does nothing while some other screen is open, and
			// opening waits for the server's sync packet.
			if (mc.f_91080_ instanceof AugmentScreen) {
				mc.m_91152_(null);
			} else if (mc.f_91080_ == null) {
				AugmentNetwork.requestOpen();
			}
		}
	}
}
