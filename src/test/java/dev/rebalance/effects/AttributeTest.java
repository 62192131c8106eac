/*
 * Adds a fixed set of augments through the shared host and compares the player's attribute values
 * with the sums and products they should give. It then checks a bow draw, a speed bonus that needs
 * a few ticks to apply, and glass cannon's cut to maximum health. Values are compared to within
 * 1.0E-9, so each expected value is exact arithmetic.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeMod;
import org.junit.jupiter.api.Test;

/** J14: the attribute augments, stacked, blood angel's doubled melee damage and the faster bow draw. */
class AttributeTest extends EffectsHost {
    private void assertValue(double expected, Attribute attribute) {
        assertEquals(expected, value(attribute), 1.0E-9, attribute.toString());
    }

    @Test
    void attributeAugmentsChangeThePlayersValues() {
        add("second_wind", "second_wind", "fortified_vitality", "light_armor", "rooted_stance", "rooted_stance",
                "good_fortune", "rapid_strikes", "rapid_strikes", "quick_step", "strong_swimmer", "high_step", "lightweight",
                "scope", "advanced_scope", "premium_scope", "melee_power", "melee_power", "heavy_hitter", "blood_angel");
        assertValue(36.0, Attributes.f_22276_); // 20 + 2 x 4 + 8
        assertValue(2.0, Attributes.f_22284_);
        assertValue(0.2, Attributes.f_22278_);
        assertValue(1.0, Attributes.f_22286_);
        assertValue(4.8, Attributes.f_22283_);
        assertValue(1.15, ForgeMod.SWIM_SPEED.get());
        assertValue(0.25, ForgeMod.STEP_HEIGHT_ADDITION.get());
        // 0.072 is 0.9 of the default 0.08.
        assertValue(0.072, ForgeMod.ENTITY_GRAVITY.get());
        // 4.5 and 3.0 are the default block and entity reach, and the three scopes add 6.0 to
        // each.
        assertValue(4.5 + 6.0, ForgeMod.BLOCK_REACH.get());
        assertValue(3.0 + 6.0, ForgeMod.ENTITY_REACH.get());
        assertValue((1.0 + 0.2 + 0.3) * 2.0, Attributes.f_22281_); // blood angel doubles the total
        hold(Items.BOW, 1);
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.tick(10);
        // A bow's use lasts 72000 ticks, so 10 ticks would leave 71990; drawing 20% faster takes 2
        // more.
        assertEquals(72000 - 10 - 2, player.getUseItemRemainingTicks(), "rapid strikes' 0.2 draws 20% faster");
        host.releaseItem(player);
        add("out_of_combat_speed");
        // Ten ticks let the speed bonus apply.
        host.tick(10);
        assertValue(0.1 * (1.0 + 0.15 + 1.0), Attributes.f_22279_);
        add("glass_cannon");
        // Glass cannon keeps 0.3 of the 36: 10.8.
        assertValue(36.0 * 0.3, Attributes.f_22276_);
        assertEquals(10.8F, player.m_21223_(), 1.0E-5F, "health lowered to the new maximum");
    }
}
