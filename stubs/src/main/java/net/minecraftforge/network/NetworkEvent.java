// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Where a received message came from: its direction, and on the server the sending player. */
    public static class Context {
        private final NetworkDirection direction;
        @Nullable private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        @Nullable
        public ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
