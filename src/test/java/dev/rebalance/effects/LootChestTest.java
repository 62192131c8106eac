/*
 * Writes a data-pack loot table of arrows, reloads it, and fills fresh chests from it by having
 * the player open and close each one, then counts arrows and other items across the chests. The
 * first test compares fifty chests before and after the three loot augments. The second checks
 * three things: full stacks stay as they are, reopening one chest never changes it, and the share
 * of chests whose stack grows falls inside a band. Every expected count rests on the table's three
 * rolls, so a plain chest holds three times the arrow count given to cellar().
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

/** J25: meticulous, appraiser and tomb_raider change the loot chests a player opens. */
class LootChestTest extends EffectsHost {
    /**
     * The namespace and path must match where cellar() writes the file,
     * data/rebalance_test/loot_tables/chests/cellar.json, or the chests find no table.
     */
    private static final ResourceLocation CELLAR = new ResourceLocation("rebalance_test", "chests/cellar");

    /** A data pack's cellar table of 3 stacks of the given number of arrows, loaded by /reload. */
    private void cellar(int arrows) throws IOException {
        Path file = dir.resolve("world/datapacks/test/data/rebalance_test/loot_tables/chests/cellar.json");
        Files.createDirectories(file.getParent());
        // The count is spliced into the JSON, so cellar(4) gives 3 rolls × 4 = 12 arrows a chest,
        // the 12 used throughout the tests.
        Files.writeString(file, "{\"pools\": [{\"rolls\": 3, \"entries\": [{\"type\": \"minecraft:item\", \"name\": \"minecraft:arrow\","
                + " \"functions\": [{\"function\": \"minecraft:set_count\", \"count\": " + arrows + "}]}]}]}");
        // Without the reload the running server keeps the table it read before, so the second
        // test's cellar(4) after cellar(64) would not take effect.
        host.command(player, "/reload");
    }

    /** The player opens each chest once and closes it: {arrows, other items} in all of them. */
    private int[] open(ChestBlockEntity... chests) {
        int[] found = new int[2];
        for (ChestBlockEntity chest : chests) {
            // Opening the menu is what fills the chest from its table. The slots are read only
            // after the close, so they include whatever the augments added.
            player.openMenu(chest.createMenu(0, player.m_150109_(), player));
            host.closeContainer(player);
            for (int slot = 0; slot < chest.m_6643_(); slot++) {
                ItemStack stack = chest.m_8020_(slot);
                // Counts are summed stack sizes, not numbers of stacks, so empty slots add nothing
                // and three stacks of 4 give 12.
                found[stack.m_41720_() == Items.f_42412_ ? 0 : 1] += stack.m_41613_();
            }
        }
        return found;
    }

    /** Opens the given number of new cellar chests. */
    private int[] openNew(int count) {
        ChestBlockEntity[] chests = new ChestBlockEntity[count];
        for (int i = 0; i < count; i++) {
            chests[i] = new ChestBlockEntity();
            // Each chest gets the table before its first open; a chest opened a second time is not
            // refilled, which the second test relies on.
            chests[i].setLootTable(CELLAR, 0L);
        }
        return open(chests);
    }

    @Test
    void lootAugmentsAddToOpenedLootChests() throws IOException {
        cellar(4);
        // Fifty chests × 12 arrows = 600 arrows and no other item, the baseline before any
        // augment.
        assertArrayEquals(new int[] {50 * 12, 0}, openNew(50), "the table alone");
        add("meticulous", "appraiser", "tomb_raider");
        int[] augmented = openNew(50);
        assertTrue(augmented[0] > 50 * 12, "meticulous grew arrow stacks: " + augmented[0]);
        assertTrue(augmented[1] > 0, "appraiser or tomb raider added treasure");
    }

    @Test
    void fullStacksNeverGrowAndAChestIsAugmentedOnce() throws IOException {
        cellar(64);
        add("meticulous");
        // 3 stacks × 64 = 192 a chest, so 50 chests make 9600; meticulous must not lift a full
        // stack above that.
        assertEquals(50 * 192, openNew(50)[0], "full stacks stay");
        cellar(4);
        ChestBlockEntity chest = new ChestBlockEntity();
        chest.setLootTable(CELLAR, 0L);
        int[] first = open(chest);
        // Twenty more opens must each report exactly the first open's counts.
        for (int i = 0; i < 20; i++) assertArrayEquals(first, open(chest), "opened again, unchanged");
        int grown = 0;
        // A single chest counts as grown when it has more than the table's 12 arrows. A band of 85
        // to 135 out of 200 is centred on 110, which is 55%.
        for (int i = 0; i < 200; i++) if (openNew(1)[0] > 12) grown++;
        assertTrue(grown > 85 && grown < 135, "about 55% of the chests grow a stack: " + grown);
    }
}
