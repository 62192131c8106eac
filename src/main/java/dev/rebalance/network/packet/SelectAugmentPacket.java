/*
 * Applies a client's pick from the pending offer by index. On success the player gets a chat line
 * with the augment's name in its rarity colour and bold, and a follow-up offer is attempted. If
 * select throws an IllegalStateException, the player gets a red invalid message instead. In both
 * cases the refreshed state is sent back with the screen opening.
 */
package dev.rebalance.network.packet;

import dev.rebalance.network.AugmentNetwork;
import dev.rebalance.system.augment.Augment;
import dev.rebalance.system.augment.AugmentSelectionService;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SelectAugmentPacket(int choice) {
    public static void encode(SelectAugmentPacket packet, FriendlyByteBuf buffer) { buffer.m_130130_(packet.choice); }
    public static SelectAugmentPacket decode(FriendlyByteBuf buffer) { return new SelectAugmentPacket(buffer.m_130242_()); }

    public static void handle(SelectAugmentPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        if (player != null) {
            try {
                Augment selected = AugmentSelectionService.select(player, packet.choice);
                player.m_213846_(Component.m_237110_("message.rebalance.augment.selected", selected.name())
                        .m_130944_(selected.rarity().color(), ChatFormatting.BOLD));
                // offer runs only after a successful select. Its own IllegalStateException is
                // caught here, so it never triggers the invalid message.
                try { AugmentSelectionService.offer(player, true); }
                catch (IllegalStateException ignored) { }
            } catch (IllegalStateException ex) {
                player.m_213846_(Component.m_237115_("message.rebalance.augment.invalid")
                        .m_130940_(ChatFormatting.RED));
            }
            AugmentNetwork.sendState(player);
        }
        context.setPacketHandled(true);
    }
}
