/*
 * Boots an Arena with augments accepted before each test and stops the host after it. The first
 * test measures how far 48 ticks of sprint-jumping carry the player along a stone runway, before
 * and after float_like_a_butterfly. The second checks the client's destroy progress after one tick
 * against an iron pickaxe with one virtual Efficiency level.
 */
package dev.rebalance.hook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientMovementTest {
    /**
     * JUnit gives each test a fresh temporary directory, so every boot starts its own world.
     */
    @TempDir
    Path dir;
    Arena arena;

    @BeforeEach
    void boot() {
        arena = new Arena(dir, true);
    }

    @AfterEach
    void stop() {
        arena.host.stop();
    }

    /** How far 48 ticks of sprint-jumping with jump held take the player from the start. */
    private double sprintHops() {
        arena.player.m_6021_(0.5, 64, 0.5);
        arena.host.tick(2);
        for (int key : new int[] {Arena.W, Arena.CTRL, Arena.SPACE}) arena.host.client().pressKey(key);
        arena.host.tick(48);
        for (int key : new int[] {Arena.W, Arena.CTRL, Arena.SPACE}) arena.host.client().releaseKey(key);
        return arena.player.m_20189_() - 0.5;
    }

    @Test
    void floatLikeAButterflyKeepsASprintingPlayersSpeedAcrossHops() {
        // The runway extends the floor from z 3 to 24, so 48 ticks of hops stay on stone.
        arena.stone(-2, 63, 3, 2, 63, 24);
        double plain = sprintHops();
        arena.host.command(arena.player, "/augment admin add Player rebalance:float_like_a_butterfly");
        double hopping = sprintHops();
        // The augment must carry the player more than 20% farther than the plain run.
        assertTrue(hopping > plain * 1.2, plain + " then " + hopping);
    }

    @Test
    void theClientDigsWithItsOwnBreakSpeed() {
        arena.host.command(arena.player, "/augment admin add Player rebalance:efficient_tools");
        arena.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42385_));
        // (1, 63, 1) is a stone block of the floor that Arena laid.
        arena.host.mine(arena.player, new BlockPos(1, 63, 1));
        // After one tick the progress equals one tick's speed: 8 / 1.5 / 30 ≈ 0.1778.
        arena.host.tick(1);
        // an iron pickaxe (6) with one virtual Efficiency level (+2) on stone (hardness 1.5)
        assertEquals(8.0F / 1.5F / 30.0F, arena.host.client().destroyProgress, 1.0E-6F);
    }
}
