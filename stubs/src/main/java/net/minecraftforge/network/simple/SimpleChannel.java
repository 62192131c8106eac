// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.network.simple;

import com.mojang.logging.LogUtils;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Messages registered with ids; a sent message is encoded (id varint, then payload) into a FriendlyByteBuf,
 * decoded again by the id's decoder, and handed to the delivery hook, which runs its handler on the receiving side.
 */
public class SimpleChannel {
    private static final Logger LOG = LogUtils.getLogger();

    /** Carries one decoded message to its receiving side and calls handler there with that side's context. */
    @FunctionalInterface
    public interface Delivery {
        void deliver(SimpleChannel channel, NetworkDirection direction, @Nullable ServerPlayer player, Consumer<NetworkEvent.Context> handler);
    }

    /** Default: handle at once, in the caller's thread; serverbound messages then have no known sender. */
    private static volatile Delivery delivery = (channel, direction, player, handler) ->
            handler.accept(new NetworkEvent.Context(null));

    /**
     * Only this stub has this hook: it decides which side and thread run each handler, since
     * nothing here goes over a network connection.
     */
    public static void setDelivery(Delivery hook) {
        delivery = hook;
    }

    public record Registration<M>(int id, Class<M> type, @Nullable NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                                  Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byId = new LinkedHashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() { return name; }
    public Map<Integer, Registration<?>> getRegistrations() { return Collections.unmodifiableMap(byId); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, null);
    }

    synchronized void register(Registration<?> registration) {
        if (byId.containsKey(registration.id()))
            throw new IllegalStateException("Message id " + registration.id() + " registered twice on " + name);
        byId.put(registration.id(), registration);
        byType.put(registration.type(), registration);
    }

    /**
     * Unlike Forge, no connection is used here: the message goes straight to the delivery hook,
     * which alone decides the sender the handler sees.
     */
    public <M> void sendToServer(M message) {
        transfer(NetworkDirection.PLAY_TO_SERVER, null, message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) transfer(target.direction(), player, message);
    }

    @SuppressWarnings("unchecked")
    private <M> void transfer(NetworkDirection direction, @Nullable ServerPlayer player, M message) {
        Registration<M> sent = (Registration<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (sent.direction() != null && sent.direction() != direction)
            throw new IllegalStateException(message.getClass().getSimpleName() + " is registered for " + sent.direction() + ", sent as " + direction);
        // Forge writes this buffer to the network and decodes it on the receiving side; here it is
        // decoded at once, in the sender's thread, and only the handler call is left to the hook.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(sent.id());
        sent.encoder().accept(message, buffer);
        Object decoded = decode(buffer);
        delivery.deliver(this, direction, player, context -> handle(decoded, context));
    }

    @SuppressWarnings("unchecked")
    private <M> M decode(FriendlyByteBuf buffer) {
        Registration<M> received = (Registration<M>) byId.get(buffer.m_130242_());
        M message = received.decoder().apply(buffer);
        if (buffer.isReadable()) LOG.warn("{} left {} unread bytes on {}", message.getClass().getSimpleName(), buffer.readableBytes(), name);
        return message;
    }

    @SuppressWarnings("unchecked")
    private <M> void handle(M message, NetworkEvent.Context context) {
        Registration<M> registration = (Registration<M>) byType.get(message.getClass());
        registration.consumer().accept(message, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        @Nullable private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, @Nullable NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler, run on the receiving side's main thread (the delivery hook picks the thread). */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null)
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            channel.register(new Registration<>(id, type, direction, encoder, decoder, consumer));
        }
    }
}
