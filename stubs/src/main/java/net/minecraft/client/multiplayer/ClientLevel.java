// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's copy of the level it is in. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    /** Takes the game and day time the server sends. */
    public void mirrorTime(Level server) {
        gameTime = server.m_46467_();
        dayTime = server.m_46468_();
    }
}
