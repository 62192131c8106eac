/*
 * When a player who is not in creative mode breaks a block, this rolls for a bonus item drop. The
 * block must be one of the two listed types, the level must be server-side, and the player must
 * own the augment. One item, chosen at random from a six-entry table, is dropped at the broken
 * block's position. The event itself is left alone.
 */
package dev.rebalance.system.augment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Stone and deepslate broken outside creative mode have a 3% chance per stack, up to four stacks,
 * to drop a random mineral item.
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MineralSenseAugmentHandler {
    public static final ResourceLocation MINERAL_SENSE = id("mineral_sense");
    private static final Item[] ORE_DROPS = {
            Items.f_42413_, Items.f_151051_, Items.f_151050_, Items.f_151053_,
            Items.f_42616_, Items.f_42415_
    };
    private MineralSenseAugmentHandler() { }

    @SubscribeEvent public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level) || player.m_7500_()) return;
        Block block = event.getState().m_60734_();
        if (block != Blocks.f_50069_ && block != Blocks.f_152550_) return;
        // Stacks are capped at 4, so the chance grows 3%, 6%, 9%, 12%, and any higher stack count
        // still gives 12%.
        int stacks = Math.min(4, AugmentSelectionService.getStack(player, MINERAL_SENSE));
        // A roll below stacks times 0.03 passes. With 2 stacks, a roll of 0.05 passes and 0.07
        // fails.
        if (stacks <= 0 || player.m_217043_().m_188501_() >= stacks * 0.03F) return;
        // Every table entry has the same weight; the index is drawn from the table's length.
        Item mineral = ORE_DROPS[player.m_217043_().m_188503_(ORE_DROPS.length)];
        Block.m_49840_(level, event.getPos(), new ItemStack(mineral));
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
