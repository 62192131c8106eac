// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.multiplayer;

/** The client's connection to a server; the mod only tests for its presence. */
public class ClientPacketListener {
}
