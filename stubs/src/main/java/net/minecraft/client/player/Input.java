// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.player;

/** The movement keys as impulses from -1 to 1. */
public class Input {
    /** leftImpulse: positive to the left */
    public float f_108566_;
    /** forwardImpulse: positive forward */
    public float f_108567_;
}
