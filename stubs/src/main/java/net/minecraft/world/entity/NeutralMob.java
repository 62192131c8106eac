// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity;

/** A mob that turns hostile for a while when angered. */
public interface NeutralMob {
    /** Ticks of anger left; positive while angry. */
    int m_6784_();

    void setRemainingPersistentAngerTime(int ticks);
}
