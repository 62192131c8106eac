// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.client.settings;

/** Where a key mapping is active: everywhere, or only while no screen is open. */
public enum KeyConflictContext {
    UNIVERSAL,
    IN_GAME
}
