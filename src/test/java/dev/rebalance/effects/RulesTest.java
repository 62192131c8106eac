/*
 * Sets up zombies that stand still and gives the player one augment at a time. Each rule is
 * measured through health lost, the armor attribute, the movement-speed value, or a count of
 * snowball entities near the floor. Every expected player hit carries the same factor 0.984. The
 * pinball test sorts the losses, so it does not depend on the order in which the zombies were hit.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import dev.rebalance.entity.augment.AugmentSnowballEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The rules the effects rest on: thresholds, caps, cooldowns, the combat window, the bounce limit. */
class RulesTest extends EffectsHost {
    private Zombie still(double x, double z) {
        Zombie zombie = zombie(x, z);
        zombie.m_21557_(true);
        return zombie;
    }

    /** Lowers the zombie to the health (a fall ignores armor), then a player's hit of 4: what it took. */
    private float hitAt(Zombie zombie, float health) {
        // The fall lowers a full 20 health to the requested value; 20 − 6.2 = 13.8 damage leaves
        // 6.2.
        zombie.m_6469_(level.m_269111_().fall(), 20.0F - health);
        // Waiting past the 10-tick hurt cooldown means the player's hit is not cut down or ignored
        // because it follows the fall too closely.
        host.tick(11);
        zombie.m_6469_(level.m_269111_().playerAttack(player), 4.0F);
        // Health before the hit is the requested value, so the difference is the player's hit
        // alone.
        return health - zombie.m_21223_();
    }

    @Test
    void executionerHitsHarderFrom30PercentHealthDown() {
        add("executioner");
        // 6.2 is 31% of 20, above the threshold, so the hit is plain. 6.0 is exactly 30%, so it
        // gets the 1.5× bonus.
        assertEquals(4 * 0.984F, hitAt(still(2, 2), 6.2F), 1.0E-4F);
        assertEquals(4 * 0.984F * 1.5F, hitAt(still(2, -2), 6.0F), 1.0E-4F);
    }

    @Test
    void armorPiercingBreaksAtMost30PercentOfTheArmor() {
        add("armor_piercing");
        Zombie zombie = still(2, 2);
        for (int i = 0; i < 8; i++) {
            zombie.m_6469_(level.m_269111_().playerAttack(player), 1.0F);
            host.tick(11);
            // Each hit removes 5% of the base armor 2: after hit 1 it is 1.9, and from hit 6 on it
            // stays 1.4, which is 30% at most.
            assertEquals(2.0 * (1 - 0.05 * Math.min(6, i + 1)), zombie.m_21133_(Attributes.f_22284_), 1.0E-9);
        }
    }

    @Test
    void outOfCombatSpeedReturns12SecondsAfterTheLastHostileHit() {
        add("out_of_combat_speed");
        host.tick(10);
        assertEquals(0.2, value(Attributes.f_22279_), 1.0E-9);
        host.attack(player, still(2, 2));
        assertEquals(0.1, value(Attributes.f_22279_), 1.0E-9, "in combat");
        // 10 + 230 ticks after the hit the player is still in combat. The next 20 ticks pass the
        // 240-tick (12-second) mark.
        host.tick(230);
        assertEquals(0.1, value(Attributes.f_22279_), 1.0E-9);
        host.tick(20);
        assertEquals(0.2, value(Attributes.f_22279_), 1.0E-9, "240 ticks later");
    }

    private int snowballsFlying() {
        return level.m_6443_(AugmentSnowballEntity.class, new AABB(-30, 50, -30, 30, 90, 30), e -> true).size();
    }

    @Test
    void aSnowballIsThrownAtMostEvery15Seconds() {
        add("snowball");
        // Escape closes the offer screen so that the use below reaches the game.
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE);
        player.m_146926_(60.0F); // at the floor
        host.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals(1, snowballsFlying());
        // After 120 ticks the mark is gone, so the next use would throw again if the cooldown
        // allowed it.
        host.tick(120); // it marked the floor; the mark lasts 100 ticks
        host.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals(0, snowballsFlying(), "still cooling down");
        // 120 + 180 = 300 ticks since the first throw, the full 15 seconds.
        host.tick(180);
        host.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals(1, snowballsFlying());
    }

    @Test
    void aPinballSnowballHitsFiveTargetsAtMost() {
        add("snowball", "snowball_pinball");
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE);
        Zombie[] row = new Zombie[8];
        // Eight still zombies 1.5 apart along +x, from x 4.5 to 15. A yaw of -90 points the throw
        // down that row.
        for (int i = 0; i < 8; i++) row[i] = still(4.5 + 1.5 * i, 0.5);
        player.m_146922_(-90.0F);
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.tick(40);
        float[] lost = new float[8];
        for (int i = 0; i < 8; i++) lost[i] = 20.0F - row[i].m_21223_();
        Arrays.sort(lost);
        // Three zombies are never hit. The five hits start at 5 and grow by 1.25 each: 5, 6.25,
        // 7.8125, 9.765625, 12.207031.
        float[] dealt = {0, 0, 0, 5, 6.25F, 7.8125F, 9.765625F, 12.207031F}; // 25% more each bounce
        for (int i = 0; i < 8; i++) assertEquals(dealt[i] * 0.984F, lost[i], 1.0E-4F, Arrays.toString(lost));
        // The player has not moved yet, so a later x beyond 8 can only come from the teleport.
        assertTrue(player.m_20185_() < 1.0);
        host.useItem(player, InteractionHand.MAIN_HAND);
        assertTrue(player.m_20185_() > 8.0, "the fifth hit marked its zombie");
    }
}
