// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState;
    String id = "unregistered";
    /** Id of the item the block drops when broken with the right tool; none when null. */
    String dropId;

    public Block(Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    /** Drops the stack as an item entity at the block's centre (server side only). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        ThreadLocalRandom random = ThreadLocalRandom.current();
        double x = pos.m_123341_() + 0.5 + (random.nextDouble() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (random.nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.m_123343_() + 0.5 + (random.nextDouble() - 0.5) * 0.5;
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    /** Drops what the block leaves when broken (its item, by id), at its position. */
    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        Block block = state.m_60734_();
        if (block.dropId == null) return;
        net.minecraft.world.item.Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS
                .getValue(new net.minecraft.resources.ResourceLocation(block.dropId));
        if (item != null) m_49840_(level, pos, new ItemStack(item));
    }

    @Override
    public String toString() {
        return id;
    }
}
