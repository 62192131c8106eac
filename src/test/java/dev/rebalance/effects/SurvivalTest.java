package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Items;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** J19: hunger, meals, poison and crisis surge. */
class SurvivalTest extends EffectsHost {
    /** Runs until 8 food points would have drained (saturation goes first). */
    private int drain() {
        FoodData food = player.m_36324_();
        for (int i = 0; i < 13; i++) {
            food.addExhaustion(4.5F);
            host.tick(1);
        }
        return food.m_38702_();
    }

    @Test
    void hungerHeldPoisonRefusedCrisisSurges() {
        add("hunger_immunity", "poison_immunity", "crisis_surge");
        assertEquals(20, drain(), "no food lost");
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        host.tick(1);
        assertFalse(player.m_21023_(MobEffects.f_19614_), "poison removed");
        double walk = player.m_21133_(Attributes.f_22279_);
        player.m_6469_(level.m_269111_().m_269264_(), 15.0F);
        assertEquals(walk * 3, player.m_21133_(Attributes.f_22279_), 1.0E-6, "surge at 5 of 20 health");
        host.tick(101);
        assertEquals(walk, player.m_21133_(Attributes.f_22279_), 1.0E-6, "surge over after 100 ticks");
    }

    @Test
    void slowMetabolismHalvesDrainHeartyMealsAndHealingAddToGoldenApples() {
        add("slow_metabolism");
        assertEquals(16, drain(), "every second of 8 drains undone");
        add("hearty_meals", "hunger_healing");
        player.m_21153_(10.0F);
        hold(Items.f_42436_, 1);
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.tick(40);
        assertEquals(20, player.m_36324_().m_38702_(), "16 + 4 + 2, capped");
        assertEquals(14.0F, player.m_21223_(), 0.5F, "healed by the apple's 4");
    }

    /** How far a still zombie standing 0.2 beside the player is moved in 10 ticks, and the player with it. */
    private double[] shove(Zombie zombie) {
        player.m_6021_(0.5, 64, 0.5);
        zombie.m_6021_(0.7, 64, 0.5);
        zombie.m_20334_(0, 0, 0);
        host.tick(10);
        return new double[] {zombie.m_20185_() - 0.7, player.m_20185_() - 0.5};
    }

    @Test
    void fluidFormNeitherPushesNorIsPushed() {
        Zombie zombie = zombie(0.7, 0.5);
        zombie.m_21557_(true);
        double[] pushed = shove(zombie);
        assertTrue(pushed[0] > 0.05 && pushed[1] < -0.05, "both pushed apart: " + pushed[0] + " " + pushed[1]);
        add("fluid_form");
        host.tick(20);
        pushed = shove(zombie);
        assertEquals(0.0, pushed[0], 1.0E-6, "zombie not pushed");
        assertEquals(0.0, pushed[1], 1.0E-6, "player not pushed");
    }
}
