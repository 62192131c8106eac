package dev.rebalance.client.augment;

import dev.rebalance.network.packet.SyncAugmentStatePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public final class AugmentClientState {
	/**
	 * With no owned entries, every stack reads 0 before the first sync.
	 */
	private static SyncAugmentStatePacket current = new SyncAugmentStatePacket(List.of(), List.of(), false, SyncAugmentStatePacket.OpenTab.DEFAULT, 0, 0, 10);
	private AugmentClientState() {}

	public static void clear() { AugmentClientCatalog.clear(); current = new SyncAugmentStatePacket(List.of(), List.of(), false, SyncAugmentStatePacket.OpenTab.DEFAULT, 0, 0, 10); }
	public static void receive(SyncAugmentStatePacket packet) {
		current = packet; Minecraft minecraft = Minecraft.m_91087_();
		// An open augment screen is updated in place. Otherwise a screen opens only when the
		// packet asks, and it replaces any other open screen.
		if (minecraft.f_91080_ instanceof AugmentScreen screen) screen.updateState(packet);
		else if (packet.openScreen()) minecraft.m_91152_(new AugmentScreen(packet));
	}
	/**
	 * Re-reads the stored state into an open augment screen. It never opens one, so a catalog
	 * resync after a reload or respawn leaves a closed screen closed.
	 */
	public static void refresh() { if (Minecraft.m_91087_().f_91080_ instanceof AugmentScreen screen) screen.updateState(current); }
	/**
	 * Inactive augments read 0 whatever is owned. If an id appears twice, the first entry wins.
	 */
	public static int getStack(ResourceLocation id) { return !AugmentClientCatalog.active(id) ? 0 : current.owned().stream()
			.filter(entry -> entry.id().equals(id)).mapToInt(SyncAugmentStatePacket.OwnedEntry::stack).findFirst().orElse(0); }
}
