/*
 * Carries a world decision between server and client on its own channel, whose protocol is "1".
 * During common setup it registers State, which tells a client the stored decision and whether
 * that player counts as an administrator. It also registers Choose, which carries a client's allow
 * or deny answer to AugmentWorldPolicy. send builds State from the server's saved data, and choose
 * is the client-side sender.
 */
package dev.rebalance.network;

import dev.rebalance.client.augment.WorldDecisionClient;
import dev.rebalance.system.augment.AugmentSavedData;
import dev.rebalance.system.augment.AugmentWorldPolicy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class WorldDecisionNetwork {
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
                    new ResourceLocation("rebalance",
                            "world_decision")).networkProtocolVersion(() -> "1")
            .clientAcceptedVersions("1"::equals).serverAcceptedVersions("1"::equals).simpleChannel();

    public record State(int decision, boolean administrator) {}

    public record Choose(boolean allow) {}
    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        // Registration is deferred through enqueueWork, which runs it on the main thread after the
        // setup event's parallel dispatch.
        event.enqueueWork(() -> {
            // Ids are fixed at 0 and 1. The encoder writes decision and then the flag, and the
            // decoder must read them in that order.
            CHANNEL.messageBuilder(State.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                    .encoder((packet, buffer) -> { buffer.m_130130_(packet.decision()); buffer.writeBoolean(packet.administrator()); })
                    .decoder(buffer -> new State(buffer.m_130242_(), buffer.readBoolean()))
                    .consumerMainThread((packet, context) -> {
                        // DistExecutor runs the handler only on the client dist, so a dedicated
                        // server never loads WorldDecisionClient.
                        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                                () -> () -> WorldDecisionClient.receive(packet));
                        context.get().setPacketHandled(true);
                    })
                    .add();
            CHANNEL.messageBuilder(Choose.class, 1, NetworkDirection.PLAY_TO_SERVER)
                    .encoder((packet, buffer) -> buffer.writeBoolean(packet.allow()))
                    .decoder(buffer -> new Choose(buffer.readBoolean()))
                    .consumerMainThread((packet, context) -> {
                        ServerPlayer player = context.get().getSender();
                        // A null sender means the packet did not come from a player, and it is
                        // only marked handled.
                        if (player != null) AugmentWorldPolicy.choose(player, packet.allow());
                        context.get().setPacketHandled(true);
                    })
                    .add();
        });
    }
    public static void send(ServerPlayer player) {
        // Uses the same guard as AugmentNetwork.sendState: nothing is sent when f_8906_ is null or
        // the player is a FakePlayer.
        if (player.f_8906_ == null || player instanceof FakePlayer) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new State(AugmentSavedData.get(player.m_284548_()).worldDecision(),
                        AugmentWorldPolicy.administrator(player)));
    }

    public static void choose(boolean allow) {
        CHANNEL.sendToServer(new Choose(allow));
    }
}
