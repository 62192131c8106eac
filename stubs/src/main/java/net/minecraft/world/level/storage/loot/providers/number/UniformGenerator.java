// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public record UniformGenerator(float min, float max) implements NumberProvider {
    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(min, max);
    }

    /** A whole number from min to max, both included. */
    @Override
    public int getInt(RandomSource random) {
        int low = (int) Math.floor(min);
        return low + random.m_188503_((int) Math.floor(max) - low + 1);
    }
}
