/*
 * Digs one stone block beside the player for a set number of ticks and lists the item drops in a
 * box over the floor, first bare-handed and then with the mining augments. It checks the server's
 * dig speed against the arithmetic written in the test, and that the client's player reports the
 * same speed. A second test checks that mineral sense adds drops beyond one cobblestone per stone.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J17: efficient_tools, mining_training, iron_hand and mineral_sense, on the server and the client. */
class MiningTest extends EffectsHost {
    private List<String> drops() {
        // Each drop is its stack's string, count then item id, for example "1
        // minecraft:cobblestone". The box spans 16 blocks each way and y 60 to 70.
        return level.m_6443_(ItemEntity.class, new AABB(-16, 60, -16, 16, 70, 16), e -> true).stream()
                .map(e -> e.m_32055_().toString()).toList();
    }

    /** Digs the stone at (1, 64, 0) for the given ticks; true when it broke. */
    private boolean dig(int ticks) {
        BlockPos pos = new BlockPos(1, 64, 0);
        set(1, 64, 0, Blocks.f_50069_);
        // A stone is placed fresh on each call, so dig() can be called repeatedly on the same
        // spot.
        host.mine(player, pos);
        host.tick(ticks);
        return level.m_8055_(pos).m_60795_();
    }

    @Test
    void ironHandDigsStoneLikeAnIronPickaxeWithTheToolAugments() {
        // 140 ticks are fewer than the 150 a bare hand needs, so the block must still stand.
        assertFalse(dig(140), "a bare hand takes 150 ticks");
        // Ten more ticks reach the 150. Even so, bare-handed stone must leave no drop.
        host.tick(10);
        assertEquals(List.of(), drops(), "and gets nothing from stone");
        // mining_training is added twice, and the speed below counts both stacks.
        add("iron_hand", "efficient_tools", "mining_training", "mining_training");
        // A few ticks let the new augments reach the attributes before they are read.
        host.tick(5);
        assertEquals(6.0, value(Attributes.f_22281_), "an iron sword's damage in the bare hand");
        // The iron pickaxe's 6, Efficiency I's 2 and mining training's 20% on both sides: 9.6 / 1.5 / 100
        // a tick, 16 ticks.
        float server = player.getDigSpeed(Blocks.f_50069_.m_49966_(), null);
        assertEquals(9.6F, server, 1.0E-5F);
        // The client's player must compute the same speed as the server; otherwise client-side
        // breaking would run out of step.
        assertEquals(server, host.client().f_91074_.getDigSpeed(Blocks.f_50069_.m_49966_(), null));
        // 9.6 / 1.5 / 100 = 0.064 progress a tick, so 1 / 0.064 ≈ 15.6, rounded up to 16 ticks.
        assertTrue(dig(16));
        assertEquals(List.of("1 minecraft:cobblestone"), drops());
    }

    @Test
    void mineralSenseSometimesDropsAMineral() {
        add("iron_hand", "efficient_tools", "efficient_tools", "efficient_tools", "efficient_tools");
        for (int i = 0; i < 4; i++) add("mineral_sense", "mining_training");
        // Each 5-tick dig must break its stone; breaking is only this fast because of the four
        // efficient_tools stacks added above.
        for (int i = 0; i < 80; i++) assertTrue(dig(5));
        List<String> drops = drops();
        // Exactly one cobblestone per stone. Any entries beyond the 80 are the minerals counted
        // next.
        assertEquals(80, drops.stream().filter(d -> d.equals("1 minecraft:cobblestone")).count());
        assertTrue(drops.size() > 80, "12% of 80 stones give a mineral");
    }
}
