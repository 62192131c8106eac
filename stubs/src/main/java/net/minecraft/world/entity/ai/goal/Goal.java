// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour a mob may run, with the controls (flags) it takes while running. */
public abstract class Goal {
    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();

    public boolean canContinueToUse() {
        return m_8036_();
    }

    public boolean isInterruptable() {
        return true;
    }

    public void start() {
    }

    public void m_8041_() {
    }

    public boolean m_183429_() {
        return false;
    }

    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }
}
