// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.effect;

/** A status effect; instances are compared by identity, as the constants in MobEffects. */
public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "effect." + name;
    }
}
