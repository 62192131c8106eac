/*
 * Sends a list of entity ids for one player from the server to ClientHostileSenseHandler on the
 * client, written as a count followed by each id.
 */
package dev.rebalance.network.packet;

import dev.rebalance.client.augment.ClientHostileSenseHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncScoutHighlightsPacket(List<Integer> entityIds) {
    /**
     * Takes any collection and copies it with List.copyOf. The copy keeps the collection's
     * iteration order, and List.copyOf throws NullPointerException for a null element.
     */
    public SyncScoutHighlightsPacket(Collection<Integer> entityIds) {
        this(List.copyOf(entityIds));
    }

    public static void encode(SyncScoutHighlightsPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityIds.size());
        packet.entityIds.forEach(buffer::m_130130_);
    }

    public static SyncScoutHighlightsPacket decode(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        // A negative count makes this ArrayList constructor throw IllegalArgumentException before
        // any id is read.
        List<Integer> entityIds = new ArrayList<>(count);
        for (int i = 0; i < count; i++) entityIds.add(buffer.m_130242_());
        return new SyncScoutHighlightsPacket(entityIds);
    }

    public static void handle(SyncScoutHighlightsPacket packet,
                              Supplier<NetworkEvent.Context> contextSupplier) {
        // DistExecutor runs the handler only on the client dist, so ClientHostileSenseHandler is
        // never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHostileSenseHandler.receive(packet.entityIds));
        contextSupplier.get().setPacketHandled(true);
    }
}
