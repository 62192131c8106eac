/*
 * Handles a client's request to open the augment screen. If the world policy forbids augments, the
 * player is prompted instead. Otherwise an offer is attempted and the full state is sent with the
 * screen opening.
 */
package dev.rebalance.network.packet;

import dev.rebalance.network.AugmentNetwork;
import dev.rebalance.system.augment.AugmentSelectionService;
import dev.rebalance.system.augment.AugmentWorldPolicy;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class RequestAugmentStatePacket {
    public static void encode(RequestAugmentStatePacket packet, FriendlyByteBuf buffer) {}
    public static RequestAugmentStatePacket decode(FriendlyByteBuf buffer) { return new RequestAugmentStatePacket(); }

    public static void handle(RequestAugmentStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // Returning here sends no state packet, so the player only sees the prompt.
        if (player != null && !AugmentWorldPolicy.allowed(player)) {
            AugmentWorldPolicy.prompt(player); context.setPacketHandled(true); return;
        }
        if (player != null) {
            // An IllegalStateException from offer is discarded so the state packet is still sent.
            try { AugmentSelectionService.offer(player, false); }
            catch (IllegalStateException ignored) { }
            AugmentNetwork.sendState(player);
        }
        context.setPacketHandled(true);
    }
}
