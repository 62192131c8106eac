// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** The overworld's generator; of its work the stand-in keeps the aquifer that fills the caves. */
public class NoiseBasedChunkGenerator {
    private final Aquifer.NoiseBasedAquifer aquifer;

    public NoiseBasedChunkGenerator(long seed) {
        aquifer = new Aquifer.NoiseBasedAquifer((x, y, z) -> RandomSource.create(
                seed ^ x * 3129871L ^ z * 116129781L ^ y * 0x9E3779B97F4A7C15L), 63, -54);
    }

    /** What fills a cave cell at the position. */
    public BlockState caveFluidAt(int x, int y, int z) {
        return aquifer.fluidAt(x, y, z);
    }
}
