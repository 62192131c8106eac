// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ChestBlock extends Block {
    private static final VoxelShape SHAPE = Shapes.m_83048_(1 / 16.0, 0.0, 1 / 16.0, 15 / 16.0, 14 / 16.0, 15 / 16.0);

    public ChestBlock(Properties properties) {
        super(properties);
    }

    /**
     * Always the single-chest shape; the game widens joined double chests.
     */
    @Override
    protected VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos) {
        return SHAPE;
    }
}
