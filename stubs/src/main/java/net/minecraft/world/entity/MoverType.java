// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity;

/** Why an entity moves: by itself or as a player's input. */
public enum MoverType {
    SELF,
    PLAYER
}
