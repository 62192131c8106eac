/*
 * Carries one player's augment state from server to client: the pending choice ids, owned augments
 * with stack counts, whether to open the screen and on which tab, remaining selection
 * opportunities, and kill progress toward a goal. from snapshots AugmentPlayerData. encode and
 * decode write and read the fields in one fixed order, and handle passes the result to
 * ClientAugmentPacketHandler on the client.
 */
package dev.rebalance.network.packet;

import dev.rebalance.client.augment.ClientAugmentPacketHandler;
import dev.rebalance.config.AugmentConfig;
import dev.rebalance.system.augment.AugmentPlayerData;
import dev.rebalance.system.augment.AugmentWorldPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncAugmentStatePacket(List<ResourceLocation> choices, List<SyncAugmentStatePacket.OwnedEntry> owned,
                                     boolean openScreen, SyncAugmentStatePacket.OpenTab openTab,
                                     int opportunities, int killProgress, int killGoal) {
    public enum OpenTab { DEFAULT, AUGMENT }
    public record OwnedEntry(ResourceLocation id, int stack) {}

    public static SyncAugmentStatePacket from(ServerPlayer player, AugmentPlayerData data, boolean openScreen) {
        return from(player, data, openScreen, OpenTab.DEFAULT);
    }

    public static SyncAugmentStatePacket from(ServerPlayer player,
                                              AugmentPlayerData data,
                                              boolean openScreen,
                                              OpenTab openTab) {
        // When the world policy forbids augments, the player's data is not read. Both lists are
        // empty, the screen stays closed, all counts are zero, and only openTab is kept.
        if (!AugmentWorldPolicy.allowed(player)) return new SyncAugmentStatePacket(List.of(), List.of(), false, openTab, 0, 0, 0);
        // Owned ids keep the newest-first order of getOwnedNewestFirst, each paired with its
        // current stack from getStack.
        List<OwnedEntry> owned = data.getOwnedNewestFirst().stream()
                .map(id -> new OwnedEntry(id, data.getStack(id))).toList();
        // A goal of 0 is sent whenever the KILL_REWARDS config is off, whatever goal is stored.
        return new SyncAugmentStatePacket(List.copyOf(data.getPendingOffer()), owned, openScreen, openTab,
                data.getSelectionOpportunities(), data.getKillProgress(),
                AugmentConfig.KILL_REWARDS.get() ? data.getKillGoal() : 0);
    }

    public static void encode(SyncAugmentStatePacket packet, FriendlyByteBuf buffer) {
        // The field order here is the wire format: choice count, ids, owned count, id and stack
        // pairs, open flag, tab, opportunities, progress, goal. decode reads in exactly this
        // order.
        buffer.m_130130_(packet.choices.size());
        packet.choices.forEach(buffer::m_130085_);
        buffer.m_130130_(packet.owned.size());
        for (OwnedEntry entry : packet.owned) {
            buffer.m_130085_(entry.id);
            buffer.m_130130_(entry.stack);
        }
        buffer.writeBoolean(packet.openScreen);
        buffer.m_130068_(packet.openTab);
        buffer.m_130130_(packet.opportunities);
        buffer.m_130130_(packet.killProgress);
        buffer.m_130130_(packet.killGoal);
    }

    public static SyncAugmentStatePacket decode(FriendlyByteBuf buffer) {
        // Counts are checked before the lists are allocated. A pending offer of more than 3
        // entries, or more than 256 owned augments, makes the client's decode throw.
        int choiceCount = boundedCount(buffer, 3); List<ResourceLocation> choices = new ArrayList<>(choiceCount);
        for (int i = 0; i < choiceCount; i++) choices.add(buffer.m_130281_());
        int ownedCount = boundedCount(buffer, 256); List<OwnedEntry> owned = new ArrayList<>(ownedCount);
        for (int i = 0; i < ownedCount; i++) owned.add(new OwnedEntry(buffer.m_130281_(), buffer.m_130242_()));
        boolean open = buffer.readBoolean();
        OpenTab openTab = buffer.m_130066_(OpenTab.class);
        int opportunities = buffer.m_130242_();
        int progress = buffer.m_130242_();
        int goal = buffer.m_130242_();
        return new SyncAugmentStatePacket(choices, owned, open, openTab, opportunities, progress, goal);
    }

    /**
     * Reads one count and rejects it unless 0 <= n <= max. For example, with max 3 a count of 4 or
     * -1 throws IllegalArgumentException.
     */
    private static int boundedCount(FriendlyByteBuf buffer, int max) {
        int n = buffer.m_130242_();
        if (n < 0 || n > max) throw new IllegalArgumentException("Invalid augment count");
        return n;
    }

    public static void handle(SyncAugmentStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAugmentPacketHandler.handle(packet));
        contextSupplier.get().setPacketHandled(true);
    }
}
