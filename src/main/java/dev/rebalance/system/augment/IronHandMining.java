/*
 * Picks an iron tool to stand in for a bare hand when mining a block. It compares the block-speed
 * value each of four iron tools reports for the block state and keeps the highest. ironHandSpeed
 * reports that speed.
 */
package dev.rebalance.system.augment;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/** Picks the iron tool that mines a given block fastest. */
public final class IronHandMining {
    private IronHandMining() { }

    public static ItemStack bestIronTool(BlockState state) {
        ItemStack pickaxe = new ItemStack(Items.f_42385_);
        ItemStack shovel = new ItemStack(Items.f_42384_);
        ItemStack axe = new ItemStack(Items.f_42386_);
        ItemStack sword = new ItemStack(Items.f_42383_);
        ItemStack best = pickaxe;
        // The strict comparisons mean ties keep the earlier candidate, in the order pickaxe,
        // shovel, axe, sword. A block no tool speeds up therefore gets the pickaxe.
        if (shovel.m_41691_(state) > best.m_41691_(state)) best = shovel;
        if (axe.m_41691_(state) > best.m_41691_(state)) best = axe;
        if (sword.m_41691_(state) > best.m_41691_(state)) best = sword;
        return best;
    }

    public static float ironHandSpeed(BlockState state) {
        return bestIronTool(state).m_41691_(state);
    }
}
