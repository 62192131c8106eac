// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().m_222994_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().strength(1.5F).requiresCorrectToolForDrops()), "cobblestone");
    public static final Block f_152550_ = register("deepslate", new Block(Properties.m_284310_().strength(3.0F).requiresCorrectToolForDrops()), "cobbled_deepslate");
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().strength(0.5F)), "dirt");
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().strength(100.0F)));
    public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.f_76195_, Properties.m_284310_().m_60910_().strength(100.0F)));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Properties.m_284310_().strength(0.5F).speedFactor(0.4F)));
    public static final Block COBWEB = register("cobweb", new Block(Properties.m_284310_().m_60910_().strength(4.0F).stuck(0.25, 0.05)));
    public static final Block POWDER_SNOW = register("powder_snow", new Block(Properties.m_284310_().m_60910_().strength(0.25F).stuck(0.9, 1.5)));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Block(Properties.m_284310_().m_60910_().stuck(0.8, 0.75)));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60955_().strength(2.5F)), "chest");

    private Blocks() {
    }

    /**
     * Only stamps the id string here; the game adds the block to its block registry.
     */
    private static Block register(String name, Block block) {
        block.id = "minecraft:" + name;
        return block;
    }

    /**
     * Drops are named by item id here, where the game takes them from the block's loot table.
     */
    private static Block register(String name, Block block, String drop) {
        block.dropId = "minecraft:" + drop;
        return register(name, block);
    }
}
