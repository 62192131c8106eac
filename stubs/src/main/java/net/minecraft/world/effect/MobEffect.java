// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.effect;

/** A status effect; instances are compared by identity, as the constants in MobEffects. */
public class MobEffect {
    private final String name;
    private final boolean beneficial;

    public MobEffect(String name, boolean beneficial) {
        this.name = name;
        this.beneficial = beneficial;
    }

    public String name() {
        return name;
    }

    public boolean isBeneficial() {
        return beneficial;
    }

    @Override
    public String toString() {
        return "effect." + name;
    }
}
