/*
 * Follows the augment snowball item in the player's inventory and the entities it launches. The
 * first test checks the item cannot be tossed or left in a chest, that throwing hurts a zombie
 * without using the item up, and that a second use moves the player onto the marked zombie. The
 * other tests check the power augment's doubled hit, and the rolling snowball: it bursts on a
 * zombie and lifts those nearby, stops unburst at a one-block step, and bursts at a two-block
 * wall.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.rebalance.core.ModItems;
import dev.rebalance.entity.augment.AugmentSnowballEntity;
import dev.rebalance.entity.augment.RollingSnowballEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J23: the snowball item is kept, thrown, marks what it hit, and a second use teleports there. */
class SnowballTest extends EffectsHost {
    private int snowballs() {
        // Counts slots holding the item, not stack sizes, so a duplicate in a second slot would
        // show as 2.
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(ModItems.AUGMENT_SNOWBALL.get())) count++;
        }
        return count;
    }

    @Test
    void theSnowballStaysThrowsMarksAndTeleports() {
        add("snowball");
        assertEquals(1, snowballs());
        // A toss is tried; the tick after it lets any refusal put the item back before counting.
        host.drop(player, true);
        host.tick(1);
        assertEquals(1, snowballs(), "tossing it is refused");
        ChestBlockEntity chest = new ChestBlockEntity();
        player.openMenu(new ChestMenu(player.m_150109_(), chest));
        // The held item is moved by hand into chest slot 0 and inventory slot 0 is emptied.
        // Closing the container must then pull the item back out of the chest.
        chest.m_6836_(0, player.m_21205_());
        player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        host.closeContainer(player);
        assertTrue(chest.m_8020_(0).m_41619_(), "taken back from the chest");
        assertEquals(1, snowballs());

        Zombie zombie = zombie(8.5, 0.5);
        zombie.m_21557_(true);
        player.m_146922_(-90.0F); // facing east
        host.useItem(player, InteractionHand.MAIN_HAND);
        // Exactly one snowball entity is in flight right after the throw.
        assertEquals(1, level.m_6443_(AugmentSnowballEntity.class, new AABB(-16, 60, -16, 16, 70, 16), e -> true).size());
        host.tick(10);
        assertTrue(zombie.m_21223_() < 20.0F, "hit");
        assertEquals(1, snowballs(), "throwing keeps the item");
        host.useItem(player, InteractionHand.MAIN_HAND);
        // The teleport target is the zombie's position raised by 0.1.
        assertEquals(zombie.m_20182_().m_82520_(0, 0.1, 0), player.m_20182_(), "teleported onto the marked zombie");
    }

    @Test
    void poweredSnowballsHitTwiceAsHardAndRollingOnesBurst() {
        add("snowball", "snowball_power");
        Zombie first = zombie(8.5, 0.5);
        Zombie second = zombie(10.5, 2.5);
        first.m_21557_(true);
        second.m_21557_(true);
        player.m_146922_(-90.0F);
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.tick(10);
        // 5 base × 2 for power × 0.984 = 9.84 lost, leaving 10.16.
        assertEquals(20 - 5 * 0.984F * 2, first.m_21223_(), 1.0E-4F);
        add("rolling_snowball");
        // 300 ticks wait out the 15-second cooldown before the rolling throw.
        host.tick(300);
        host.useItem(player, InteractionHand.MAIN_HAND);
        double highest = 0;
        for (int i = 0; i < 20; i++) {
            host.tick(1);
            // The highest y the second zombie reaches over 20 ticks is tracked; 66 is two blocks
            // above its standing height.
            highest = Math.max(highest, second.m_20186_());
        }
        assertTrue(!first.m_6084_(), "it rolled into the first zombie and burst");
        // The second zombie stands √8 ≈ 2.83 blocks from the first, inside the 4-block burst.
        assertEquals(20 - 20 * 0.984F, second.m_21223_(), 1.0E-4F, "20 damage to hostiles within 4 blocks");
        assertTrue(highest > 66.0, "and throws them up");
    }

    @Test
    void aRollingSnowballBurstsAtATwoBlockWallButNotAtAStep() {
        add("snowball", "rolling_snowball");
        // A one-block-high step across z −2 to 2 at x 4, in the throw's path.
        for (int z = -2; z <= 2; z++) set(4, 64, z, Blocks.f_50069_);
        player.m_146922_(-90.0F);
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.tick(20);
        List<RollingSnowballEntity> balls = level.m_6443_(RollingSnowballEntity.class, new AABB(-16, 60, -16, 16, 70, 16), e -> true);
        // One rolling ball still exists, which means it stopped at the step without bursting.
        assertEquals(1, balls.size(), "stopped at the step, unburst");
        balls.get(0).m_146870_();
        // 20 + 280 ticks make the 300-tick cooldown before the next throw.
        host.tick(280);
        // A second layer makes the step a two-block wall.
        for (int z = -2; z <= 2; z++) set(4, 65, z, Blocks.f_50069_);
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.tick(20);
        assertEquals(List.of(), level.m_6443_(RollingSnowballEntity.class, new AABB(-16, 60, -16, 16, 70, 16), e -> true), "burst at the wall");
    }
}
