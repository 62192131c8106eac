// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }

    @Override
    public int getInt(RandomSource random) {
        return Math.round(value);
    }
}
