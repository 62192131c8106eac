/*
 * Empty packet: encode writes nothing and decode returns a fresh instance, so its arrival alone
 * asks the server to try a wall step for the sending player through MeatHookEntity.tryWallStep.
 */
package dev.rebalance.network.packet;

import dev.rebalance.entity.hook.MeatHookEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class MeatHookWallStepPacket {
    public static void encode(MeatHookWallStepPacket packet, FriendlyByteBuf buffer) {}
    public static MeatHookWallStepPacket decode(FriendlyByteBuf buffer) { return new MeatHookWallStepPacket(); }

    public static void handle(MeatHookWallStepPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // Without a sending player nothing happens, but the packet is still marked handled.
        if (player != null) MeatHookEntity.tryWallStep(player);
        context.setPacketHandled(true);
    }
}
