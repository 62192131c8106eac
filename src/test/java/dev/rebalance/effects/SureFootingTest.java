package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J19: sure_footing keeps the walking pace on slowing terrain. */
class SureFootingTest extends EffectsHost {
    private static final int W = 87;

    /** Blocks walked in 20 ticks of W along +z over the floor, through the block at leg height. */
    private double walk(Block floor, Block in) {
        for (int z = 0; z <= 8; z++) {
            set(0, 63, z, floor);
            set(0, 64, z, in);
        }
        player.m_146922_(0.0F);
        player.m_6021_(0.5, 64, 0.5);
        host.tick(5);
        double start = player.m_20189_();
        host.client().pressKey(W);
        host.tick(20);
        host.client().releaseKey(W);
        double walked = player.m_20189_() - start;
        for (int z = 0; z <= 8; z++) {
            set(0, 63, z, Blocks.f_50069_);
            set(0, 64, z, Blocks.f_50016_);
        }
        return walked;
    }

    @Test
    void sureFootedPlayerKeepsPaceOnSoulSandCobwebPowderSnowBerriesAndWater() {
        host.client().pressKey(256);
        double stone = walk(Blocks.f_50069_, Blocks.f_50016_);
        Block[][] terrain = {{Blocks.SOUL_SAND, Blocks.f_50016_}, {Blocks.f_50069_, Blocks.COBWEB},
                {Blocks.f_50069_, Blocks.POWDER_SNOW}, {Blocks.f_50069_, Blocks.SWEET_BERRY_BUSH}, {Blocks.f_50069_, Blocks.f_49990_}};
        for (Block[] t : terrain) {
            double slowed = walk(t[0], t[1]);
            assertTrue(slowed < 0.9 * stone, t[1] + " slows: " + slowed + " of " + stone);
        }
        add("sure_footing");
        for (Block[] t : terrain) {
            double kept = walk(t[0], t[1]);
            assertTrue(kept > 0.85 * stone, t[0] + " " + t[1] + " keeps pace: " + kept + " of " + stone);
        }
    }
}
