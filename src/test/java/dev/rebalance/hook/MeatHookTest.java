/*
 * Drives an Arena through key presses and single ticks, then checks where the player, a dropped
 * item, a zombie and the MeatHookEntity list end up. hookTheLedge builds and runs the ledge scene
 * into the shared arena field, and highestIn then samples it. stop() stops that arena's host after
 * every test, so each test assigns arena first.
 */
package dev.rebalance.hook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import dev.rebalance.entity.hook.MeatHookEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MeatHookTest {
    @TempDir
    Path dir;
    Arena arena;

    @AfterEach
    void stop() {
        arena.host.stop();
    }

    /** The player faces a 3 high wall 10 blocks away; a hook at its top block pulls the player against the ledge. */
    private void hookTheLedge(int jumpAfter) {
        arena = new Arena(dir, false);
        arena.stone(-2, 63, 3, 2, 63, 10);
        arena.stone(-2, 64, 11, 2, 66, 11);
        arena.player.m_146926_(-8.0F);
        arena.press(Arena.E);
        // Runs at most 30 ticks and ends early once f_19862_ turns true. On the pass whose index
        // equals jumpAfter, SPACE is held instead of ticking, so -1 never jumps here and 6 jumps
        // after six ticks.
        for (int i = 0; i < 30 && !arena.player.f_19862_; i++) {
            if (i == jumpAfter) arena.hold(Arena.SPACE);
            else arena.host.tick(1);
        }
    }

    private double highestIn(int ticks) {
        // Starts at 0.0, so the result is never below zero.
        double top = 0.0;
        for (int i = 0; i < ticks; i++) {
            arena.host.tick(1);
            top = Math.max(top, arena.player.m_20186_());
        }
        return top;
    }

    @Test
    void keyEPullsADroppedItemAndAZombieToThePlayer() {
        arena = new Arena(dir, false);
        arena.stone(-2, 63, 3, 2, 63, 10);
        ItemEntity item = new ItemEntity(arena.level, 0.5, 64, 7.5, new ItemStack(Items.f_41904_));
        arena.level.m_7967_(item);
        arena.host.tick(10);
        arena.aim(item.m_20182_());
        arena.press(Arena.E);
        arena.host.tick(16);
        assertTrue(item.m_20270_(arena.player) < 2.0F, "item at " + item);

        // 16 ticks have passed since the first press, and the 4 below bring it to 20, past the
        // cooldown.
        Entity zombie = EntityType.f_20501_.m_20615_(arena.level);
        zombie.m_7678_(0.5, 64, 8.5, 0, 0);
        arena.level.m_7967_(zombie);
        arena.host.tick(4); // the cooldown (18 ticks) runs out
        arena.aim(zombie.m_146892_());
        arena.press(Arena.E);
        arena.host.tick(14);
        assertTrue(zombie.m_20270_(arena.player) < 2.0F, "zombie at " + zombie);
    }

    @Test
    void keyEPullsThePlayerToAWallAndASecondPressDuringTheCooldownDoesNothing() {
        arena = new Arena(dir, false);
        arena.stone(-2, 63, 3, 2, 63, 10);
        arena.stone(-2, 64, 11, 2, 67, 11);
        arena.press(Arena.E);
        arena.host.tick(8);
        List<MeatHookEntity> anchored = arena.hooks();
        // Pressed 8 ticks after the first press, so still inside the cooldown: the hook list must
        // not change.
        arena.press(Arena.E);
        arena.host.tick(1);
        assertEquals(anchored, arena.hooks());
        arena.host.tick(12);
        // 21 ticks after the first press the player is past z 9.5, short of the wall at z 11, and
        // no hook remains.
        assertTrue(arena.player.m_20189_() > 9.5, "player at " + arena.player);
        assertEquals(List.of(), arena.hooks());
    }

    @Test
    void aJumpBesideTheWallStepsUp() {
        hookTheLedge(-1);
        arena.hold(Arena.SPACE);
        assertTrue(highestIn(5) > 67.8);
    }

    @Test
    void aJumpAwayFromTheWallDoesNotStep() {
        // SPACE is held at loop pass 6, while the pull is still under way.
        hookTheLedge(6);
        assertTrue(highestIn(10) < 67.1);
    }

    @Test
    void theHookIsGoneBeyond32BlocksButReaches40WithTheIndianaJonesSet() {
        arena = new Arena(dir, true);
        // The wall stands at z 41, past 32 blocks but within 40.
        arena.stone(-2, 58, 41, 2, 72, 41);
        arena.player.m_146926_(-8.0F);
        arena.press(Arena.E);
        arena.host.tick(25);
        assertEquals(List.of(), arena.hooks());
        // Adds the three augments of the set before the second press.
        for (String id : List.of("meticulous", "appraiser", "tomb_raider")) arena.host.command(arena.player, "/augment admin add Player rebalance:" + id);
        arena.press(Arena.E);
        arena.host.tick(50);
        assertTrue(arena.player.m_20189_() > 37.0, "player at " + arena.player);
    }
}
