/*
 * Adds the utility augments, then checks each one in turn on the same player and world. It checks
 * the upward speed after one tick of jump, the health after natural regeneration, and the apples
 * left after 30 eats plus an active effect. It also checks item drops and experience from 40
 * zombie kills, and a still zombie gone with one rabbit in its place. Each step reads the state
 * left by the step before.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J18: recovery, leap, food_preservation, alchemical_catalyst, rabbit_magic, scavenger, experience_boost. */
class UtilityTest extends EffectsHost {
    /**
     * One box over the floor serves both the drop count and the rabbit count.
     */
    private static final AABB AREA = new AABB(-16, 60, -16, 16, 70, 16);

    @Test
    void utilityAugmentsHealJumpFeedTransformDropAndTeach() {
        add("recovery", "recovery", "leap", "leap", "food_preservation", "alchemical_catalyst", "scavenger");
        add("experience_boost", "experience_boost", "experience_boost", "experience_boost");
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE);
        // The jump key is held for exactly one tick, enough for a single jump.
        host.client().pressKey(GLFW.GLFW_KEY_SPACE);
        host.tick(1);
        host.client().releaseKey(GLFW.GLFW_KEY_SPACE);
        // Vanilla's 0.42 jump speed plus 0.16 from the two leap stacks.
        assertEquals(0.58, player.m_20184_().f_82480_, 1.0E-6, "a block more of jump");
        host.tick(40);

        player.m_6469_(level.m_269111_().m_269264_(), 4.0F);
        // 4 damage leaves 16; over 80 ticks one regeneration step lands, worth 1.2 instead of 1,
        // for 17.2.
        host.tick(80);
        assertEquals(17.2F, player.m_21223_(), 1.0E-5F, "natural regeneration's 1 is 1.2");

        hold(Items.f_42436_, 30);
        for (int i = 0; i < 30; i++) {
            host.useItem(player, InteractionHand.MAIN_HAND);
            // 33 ticks between uses let each eat finish before the next one starts.
            host.tick(33);
        }
        assertTrue(player.m_21205_().m_41613_() > 0, "some apples were kept: " + player.m_21205_());
        assertFalse(player.getActiveEffects().isEmpty(), "the catalyst gave an effect");

        for (int i = 0; i < 40; i++) zombie(5, 5).m_6469_(level.m_269111_().playerAttack(player), 100.0F);
        host.tick(1);
        long flesh = level.m_6443_(ItemEntity.class, AREA, e -> true).size();
        // 40 kills give more than 40 item entities only if some drop was doubled.
        assertTrue(flesh > 40, "scavenger doubled a drop: " + flesh);
        // 5 experience × 1.2 = 6 a zombie, 240 for 40.
        assertEquals(40 * 6, player.totalExperience, "5 experience a zombie, 20% more");

        add("rabbit_magic");
        Zombie zombie = zombie(8, 0);
        zombie.m_21557_(true);
        // 205 ticks give rabbit_magic time to act on the still zombie.
        host.tick(205);
        assertFalse(zombie.m_6084_(), "turned into a rabbit");
        assertEquals(1, level.m_6443_(Rabbit.class, AREA, e -> true).size());
    }
}
