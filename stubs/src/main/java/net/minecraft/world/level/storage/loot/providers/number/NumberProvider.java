// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** A number a loot table draws, such as a count or a number of rolls. */
public interface NumberProvider {
}
