// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A tool that digs its blocks at the tier's speed and is the right tool for their drops. */
public class DiggerItem extends Item {
    private final float speed;
    private final Set<Block> mineable;

    public DiggerItem(float speed, Set<Block> mineable, Properties properties) {
        super(properties);
        this.speed = speed;
        this.mineable = mineable;
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return mineable.contains(state.m_60734_()) ? speed : 1.0F;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return mineable.contains(state.m_60734_());
    }

    /** Digging a block that takes time wears the tool by one. */
    @Override
    public void mineBlock(ItemStack stack, BlockState state, LivingEntity miner) {
        if (state.getDestroySpeed() != 0.0F) stack.m_41622_(1, miner, e -> { });
    }
}
