/*
 * Applies a synced augment-state packet to the client state by queueing the update on the
 * Minecraft client's task executor, so it runs on the main client thread.
 */
package dev.rebalance.client.augment;

import dev.rebalance.network.packet.SyncAugmentStatePacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientAugmentPacketHandler {
    private ClientAugmentPacketHandler() {
    }

    public static void handle(SyncAugmentStatePacket packet) {
        Minecraft.m_91087_().execute(() -> AugmentClientState.receive(packet));
    }
}
