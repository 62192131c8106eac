// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.gui.screens;

/** Something drawn over everything, such as the loading overlay; the mod only tests for its presence. */
public abstract class Overlay {
}
