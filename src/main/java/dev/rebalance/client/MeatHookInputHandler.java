package dev.rebalance.client;

import dev.rebalance.client.augment.AugmentKeyBindings;
import dev.rebalance.entity.hook.MeatHookEntity;
import dev.rebalance.network.AugmentNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sends a hook request for each press of the fire-hook key, and a wall-step
 * request when jump is newly pressed while the player owns a live hook.
 * Registered on the GAME bus; does nothing while no player or level is loaded.
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MeatHookInputHandler {
	/**
	 * This holds the jump state from the previous tick, so a held jump sends one wall-step
	 * request, not one per tick.
	 */
	private static boolean jumpWasDown;

	private MeatHookInputHandler() {}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		if (player == null || minecraft.f_91073_ == null) {
			// The flag is reset so a press from a world that was left is not carried into the next
			// one.
			jumpWasDown = false;
			return;
		}

		// Drain queued clicks; skip while a screen is open.
		while (AugmentKeyBindings.FIRE_HOOK.m_90859_()) {
			// Clicks made while a screen is open are still consumed, so they don't fire later when
			// the screen closes.
			if (minecraft.f_91080_ == null && !player.m_5833_()) {
				AugmentNetwork.requestHook();
			}
		}

		boolean jumpDown = minecraft.f_91066_.f_92089_.m_90857_();
		if (jumpDown && !jumpWasDown
				&& minecraft.f_91080_ == null
				&& hasOwnedHook(player)) {
			AugmentNetwork.requestMeatHookWallStep();
		}
		jumpWasDown = jumpDown;
	}

	private static boolean hasOwnedHook(LocalPlayer player) {
		// Only hooks inside a box grown by 264 around the player are found. A hook farther away
		// counts as not owned.
		double range = 264.0;
		return !player.m_9236_()
				.m_6443_(
						MeatHookEntity.class,
						player.m_20191_().m_82400_(range),
						hook -> hook.m_6084_() && hook.m_19749_() == player)
				.isEmpty();
	}
}
