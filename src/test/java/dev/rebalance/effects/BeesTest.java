/*
 * Tests the two bee augments on the shared stone-floor world. The player hits a still zombie to
 * enter combat. The test then counts bee entities in a box around the origin and checks which mobs
 * are still alive once the bees are gone.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.rebalance.entity.augment.BeeMissileEntity;
import dev.rebalance.entity.augment.KingBeeEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J21 (bee missiles) and J22 (king bee): hitting a hostile starts combat, and the bees blow up hostiles. */
class BeesTest extends EffectsHost {
    private <T extends Entity> List<T> all(Class<T> type) {
        // The box runs from -30 to 30 in x and z and from 50 to 90 in y, around the floor.
        return level.m_6443_(type, new AABB(-30, 50, -30, 30, 90, 30), e -> true);
    }

    private Zombie still(double x, double z) {
        Zombie zombie = zombie(x, z);
        zombie.m_21557_(true);
        return zombie;
    }

    @Test
    void beeMissilesOrbitThenEachBlowsUpAHostile() {
        add("bee_missiles");
        // Escape closes the offer screen first.
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE);
        Zombie hit = still(2.5, 0.5);
        Zombie far = still(-8, 4);
        Zombie beside = still(-8, 5);
        // The rabbit stands one block past beside, in the same group as the far zombies.
        Rabbit rabbit = spawn(net.minecraft.world.entity.EntityType.f_20517_, -8, 6);
        host.attack(player, hit);
        assertEquals(2, all(BeeMissileEntity.class).size(), "a pair on entering combat");
        host.tick(60);
        assertTrue(all(BeeMissileEntity.class).isEmpty());
        assertFalse(hit.m_6084_());
        assertFalse(far.m_6084_());
        assertFalse(beside.m_6084_(), "caught in the blast");
        assertTrue(rabbit.m_6084_(), "only hostiles are hit");
        // The owner loses no health to the blasts.
        assertEquals(20.0F, player.m_21223_());
    }

    @Test
    void theKingBeeHoversThenDivesOntoTheNearestHostile() {
        add("king_bee");
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE);
        Zombie target = still(6, 0.5);
        // beside is about 3.2 blocks from target, and far is 16 blocks away.
        Zombie beside = still(8, 3);
        Zombie far = still(-10, 0.5);
        host.attack(player, target);
        host.tick(5);
        KingBeeEntity king = all(KingBeeEntity.class).get(0);
        assertEquals(player.m_20186_() + 1.8 + 7.0, king.m_20186_(), 0.5, "seven blocks above the head");
        host.tick(60);
        assertTrue(all(KingBeeEntity.class).isEmpty());
        assertFalse(target.m_6084_());
        assertFalse(beside.m_6084_(), "40 damage to hostiles within 6 blocks");
        assertTrue(far.m_6084_());
    }
}
