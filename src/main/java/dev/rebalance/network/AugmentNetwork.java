/*
 * Sets up the augment channel and sends its messages in both directions. register gives each of
 * the seven packet classes a numeric id in call order and a direction. The client helpers wrap a
 * packet and send it to the server, while sendState and sendScoutHighlights push data to one
 * server player. sendState remembers which catalog revision each player last received, so the
 * catalog goes out only when it has changed, and always before that call's state packet.
 */
package dev.rebalance.network;

import dev.rebalance.network.packet.FireHookPacket;
import dev.rebalance.network.packet.MeatHookWallStepPacket;
import dev.rebalance.network.packet.RequestAugmentStatePacket;
import dev.rebalance.network.packet.SelectAugmentPacket;
import dev.rebalance.network.packet.SyncAugmentCatalogPacket;
import dev.rebalance.network.packet.SyncAugmentStatePacket;
import dev.rebalance.network.packet.SyncScoutHighlightsPacket;
import dev.rebalance.system.augment.AugmentDataLoader;
import dev.rebalance.system.augment.AugmentPlayerData;
import dev.rebalance.system.augment.AugmentSavedData;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class AugmentNetwork {
    /**
     * Both sides compare this string for equality, so a client and server only connect on this
     * channel when they hold the same value.
     */
    private static final String PROTOCOL = "11";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("rebalance",
                    "augments")).networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals).serverAcceptedVersions(PROTOCOL::equals).simpleChannel();

    private AugmentNetwork() {}
    /**
     * Maps each player to the catalog revision last sent to them. As a WeakHashMap it drops a
     * player's entry once nothing else strongly references that player object.
     */
    private static final Map<ServerPlayer, Long> CATALOG_SENT = new WeakHashMap<>();

    public static void register() {
        // Ids come from this counter in call order, so both sides must register the same packets
        // in the same order. Inserting a message in the middle renumbers every message after it:
        // FireHookPacket gets 0 and SyncScoutHighlightsPacket gets 6.
        int id = 0;
        CHANNEL.messageBuilder(FireHookPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(FireHookPacket::encode).decoder(FireHookPacket::decode)
                .consumerMainThread(FireHookPacket::handle).add();
        CHANNEL.messageBuilder(SyncAugmentCatalogPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncAugmentCatalogPacket::encode).decoder(SyncAugmentCatalogPacket::decode)
                .consumerMainThread(SyncAugmentCatalogPacket::handle).add();
        CHANNEL.messageBuilder(RequestAugmentStatePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RequestAugmentStatePacket::encode).decoder(RequestAugmentStatePacket::decode)
                .consumerMainThread(RequestAugmentStatePacket::handle).add();
        CHANNEL.messageBuilder(SelectAugmentPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SelectAugmentPacket::encode).decoder(SelectAugmentPacket::decode)
                .consumerMainThread(SelectAugmentPacket::handle).add();
        CHANNEL.messageBuilder(MeatHookWallStepPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(MeatHookWallStepPacket::encode).decoder(MeatHookWallStepPacket::decode)
                .consumerMainThread(MeatHookWallStepPacket::handle).add();
        CHANNEL.messageBuilder(SyncAugmentStatePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncAugmentStatePacket::encode).decoder(SyncAugmentStatePacket::decode)
                .consumerMainThread(SyncAugmentStatePacket::handle).add();
        // The last registration uses id without incrementing it, since no later id is needed.
        CHANNEL.messageBuilder(SyncScoutHighlightsPacket.class, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncScoutHighlightsPacket::encode).decoder(SyncScoutHighlightsPacket::decode)
                .consumerMainThread(SyncScoutHighlightsPacket::handle).add();
    }

    /**
     * The helpers from here to requestMeatHookWallStep each build one packet, with no fields or
     * only the given choice, and send it to the server.
     */
    public static void requestOpen() {
        CHANNEL.sendToServer(new RequestAugmentStatePacket());
    }

    public static void select(int choice) {
        CHANNEL.sendToServer(new SelectAugmentPacket(choice));
    }

    public static void requestHook() {
        CHANNEL.sendToServer(new FireHookPacket());
    }

    public static void requestMeatHookWallStep() {
        CHANNEL.sendToServer(new MeatHookWallStepPacket());
    }
    public static void sendScoutHighlights(ServerPlayer player, Collection<Integer> entityIds) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncScoutHighlightsPacket(entityIds));
    }

    /**
     * The one-argument form opens the screen, and the two-argument form uses the DEFAULT tab.
     */
    public static void sendState(ServerPlayer player) {
        sendState(player, true);
    }
    public static void sendState(ServerPlayer player, boolean openScreen) {
        sendState(player, openScreen, SyncAugmentStatePacket.OpenTab.DEFAULT);
    }
    public static void sendState(ServerPlayer player,
                                  boolean openScreen,
                                  SyncAugmentStatePacket.OpenTab openTab) {
        // Returns without sending when player.f_8906_ is null or the player is a FakePlayer, so
        // the catalog map gains no entry for them either.
        if (player.f_8906_ == null || player instanceof FakePlayer) return;
        // Resend the catalog only when it changed since this player last received it
        if (!Objects.equals(CATALOG_SENT.get(player), AugmentDataLoader.revision)) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), SyncAugmentCatalogPacket.current());
            CATALOG_SENT.put(player, AugmentDataLoader.revision);
        }
        // Fetches the player's record by m_20148_ from the saved data of m_284548_, creating it if
        // absent, so a player with no stored data still gets a state packet.
        AugmentPlayerData data = AugmentSavedData.get(player.m_284548_()).getOrCreate(player.m_20148_());
        SyncAugmentStatePacket packet = SyncAugmentStatePacket.from(player, data, openScreen, openTab);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
