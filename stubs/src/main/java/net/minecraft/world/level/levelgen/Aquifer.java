// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

public interface Aquifer {
    /** The fluid that fills space below a level. */
    final class FluidStatus {
        final int fluidLevel;
        final BlockState fluidType;

        public FluidStatus(int fluidLevel, BlockState fluidType) {
            this.fluidLevel = fluidLevel;
            this.fluidType = fluidType;
        }

        public BlockState at(int y) {
            return y < fluidLevel ? fluidType : Blocks.f_50016_.m_49966_();
        }
    }

    /**
     * Picks the fluid of each cave cell from the aquifer centred on its 16x12x16 region: lava deep
     * down, the sea near the surface (open to it), and interior water in between.
     */
    class NoiseBasedAquifer implements Aquifer {
        private final PositionalRandomFactory f_188410_;
        private final int seaLevel;
        private final int lavaLevel;

        public NoiseBasedAquifer(PositionalRandomFactory positionalRandomFactory, int seaLevel, int lavaLevel) {
            this.f_188410_ = positionalRandomFactory;
            this.seaLevel = seaLevel;
            this.lavaLevel = lavaLevel;
        }

        public BlockState fluidAt(int x, int y, int z) {
            return computeFluid(Math.floorDiv(x, 16) * 16 + 8, Math.floorDiv(y, 12) * 12 + 6, Math.floorDiv(z, 16) * 16 + 8).at(y);
        }

        private FluidStatus computeFluid(int x, int y, int z) {
            if (y < lavaLevel) {
                return new FluidStatus(lavaLevel, Blocks.f_49991_.m_49966_());
            }
            if (y >= seaLevel - 12) {
                return new FluidStatus(seaLevel, Blocks.f_49990_.m_49966_());
            }
            return new FluidStatus(y + 6, Blocks.f_49990_.m_49966_());
        }
    }
}
