// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer;

/** Draws held items; the stand-in's renderers only pass it to their layers. */
public class ItemInHandRenderer {
}
