/*
 * Each test gives the player survival augments and checks them through the food level, the active
 * poison effect, the movement-speed attribute, the player's z position after holding W, or the x
 * positions after a shove. drain() adds a fixed amount of exhaustion over 13 ticks. walk() lays
 * out a strip of terrain, presses and releases the key, and clears the strip again afterwards.
 * shove() restarts the player and a still zombie 0.2 apart, so each test can measure twice, before
 * and after adding an augment.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J19: hunger, meals, poison, crisis surge, sure footing and fluid form. */
class SurvivalTest extends EffectsHost {
    /** Runs until 8 food points would have drained (saturation goes first). */
    private int drain() {
        FoodData food = player.m_36324_();
        // 4.5 exhaustion a tick takes one point a tick, 13 in all. The first 5 come from
        // saturation and the other 8 from food, so 20 falls to 12 without augments.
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
        // 13 damage leaves 7 of 20 health, which is 35% and above the surge threshold.
        player.m_6469_(level.m_269111_().m_269264_(), 13.0F);
        assertEquals(walk, player.m_21133_(Attributes.f_22279_), 1.0E-6, "no surge at 7 of 20 health");
        // 20 ticks let the hurt cooldown pass so the next hit lands in full.
        host.tick(20);
        // 7 − 2.5 = 4.5 health, 22.5% of 20, inside the 30%.
        player.m_6469_(level.m_269111_().m_269264_(), 2.5F);
        assertEquals(walk * 3, player.m_21133_(Attributes.f_22279_), 1.0E-6, "surge at 30% of health or less");
        // 101 ticks pass the 100-tick surge.
        host.tick(101);
        assertEquals(walk, player.m_21133_(Attributes.f_22279_), 1.0E-6, "surge over after 100 ticks");
    }

    @Test
    void slowMetabolismHalvesDrainHeartyMealsAndHealingAddToGoldenApples() {
        add("slow_metabolism");
        // 8 points drained and 4 of them undone leaves 16.
        assertEquals(16, drain(), "every second of 8 drains undone");
        add("hearty_meals", "hunger_healing");
        player.m_21153_(10.0F);
        hold(Items.f_42436_, 1);
        host.useItem(player, InteractionHand.MAIN_HAND);
        // 40 ticks give the eating time to finish before food and health are read.
        host.tick(40);
        // 16 + 4 + 2 = 22, capped at the maximum of 20.
        assertEquals(20, player.m_36324_().m_38702_(), "16 + 4 + 2, capped");
        assertEquals(14.0F, player.m_21223_(), 0.5F, "healed by the apple's 4");
    }

    /** Blocks walked in 20 ticks of W along +z over the floor, through the block at leg height. */
    private double walk(Block floor, Block in) {
        // Nine blocks along z 0 to 8 at x 0: the floor below and the tested block at leg height.
        for (int z = 0; z <= 8; z++) {
            set(0, 63, z, floor);
            set(0, 64, z, in);
        }
        player.m_146922_(0.0F);
        player.m_6021_(0.5, 64, 0.5);
        host.tick(5);
        double start = player.m_20189_();
        // Key code 87 is W, as in Arena's W.
        host.client().pressKey(87);
        host.tick(20);
        host.client().releaseKey(87);
        // The leg-height blocks are reset after each run so the next call starts unobstructed.
        for (int z = 0; z <= 8; z++) set(0, 64, z, Blocks.f_50016_);
        return player.m_20189_() - start;
    }

    @Test
    void sureFootedPlayerKeepsPaceOnSoulSandCobwebPowderSnowBerriesAndWater() {
        // Key code 256 is Escape, as in Arena's ESC; it closes the offer screen before walking.
        host.client().pressKey(256);
        double stone = walk(Blocks.f_50069_, Blocks.f_50016_);
        Block[][] terrain = {{Blocks.SOUL_SAND, Blocks.f_50016_}, {Blocks.f_50069_, Blocks.COBWEB},
                {Blocks.f_50069_, Blocks.POWDER_SNOW}, {Blocks.f_50069_, Blocks.SWEET_BERRY_BUSH}, {Blocks.f_50069_, Blocks.f_49990_}};
        // Without the augment, each terrain must cut the distance below 90% of the stone run.
        for (Block[] t : terrain) assertTrue(walk(t[0], t[1]) < 0.9 * stone, t[0] + " " + t[1] + " slows");
        add("sure_footing");
        // With sure_footing, each terrain must keep above 85% of the stone run.
        for (Block[] t : terrain) assertTrue(walk(t[0], t[1]) > 0.85 * stone, t[0] + " " + t[1] + " keeps pace");
    }

    /** How far a still zombie 0.2 beside the player is moved in 10 ticks, and the player with it. */
    private double[] shove(Zombie zombie) {
        player.m_6021_(0.5, 64, 0.5);
        // The zombie is set 0.2 along +x with its motion zeroed, so only pushing can move it.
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
        // The zombie must move over 0.05 towards +x and the player over 0.05 towards −x.
        assertTrue(pushed[0] > 0.05 && pushed[1] < -0.05, "both pushed apart");
        add("fluid_form");
        host.tick(20);
        assertArrayEquals(new double[] {0, 0}, shove(zombie), 1.0E-6, "neither pushed");
    }
}
