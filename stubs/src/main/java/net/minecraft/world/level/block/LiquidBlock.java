// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    @Override
    protected VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    /**
     * Always the fluid's default state; the game chooses by the level property.
     */
    @Override
    protected FluidState m_5888_(BlockState state) {
        return fluid.m_76145_();
    }
}
