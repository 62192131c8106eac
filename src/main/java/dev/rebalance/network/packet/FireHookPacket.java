/*
 * Empty packet: encode writes nothing and decode returns a fresh instance, so its arrival alone
 * asks the server to fire the sending player's hook through HookAbility.fire.
 */
package dev.rebalance.network.packet;

import dev.rebalance.system.HookAbility;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class FireHookPacket {
    public static void encode(FireHookPacket packet, FriendlyByteBuf buffer) {}
    public static FireHookPacket decode(FriendlyByteBuf buffer) { return new FireHookPacket(); }

    public static void handle(FireHookPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // Without a sending player nothing fires, but the packet is still marked handled.
        if (player != null) HookAbility.fire(player);
        context.setPacketHandled(true);
    }
}
