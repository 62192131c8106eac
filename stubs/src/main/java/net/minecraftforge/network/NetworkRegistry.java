// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static synchronized List<SimpleChannel> getChannels() {
        return List.copyOf(CHANNELS);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        /**
         * This version and both predicates below are dropped here; Forge uses them to match both
         * sides' versions on connecting.
         */
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        public SimpleChannel simpleChannel() {
            SimpleChannel channel = new SimpleChannel(name);
            synchronized (NetworkRegistry.class) {
                CHANNELS.add(channel);
            }
            return channel;
        }
    }
}
