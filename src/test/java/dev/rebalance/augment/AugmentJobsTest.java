/*
 * Each test extends AugmentHost: start() boots the host, logs in Player, ticks, clicks Yes to
 * allow augments, and then commands, key presses and chat clicks are driven as Player. Results are
 * checked through chat text and attribute values. Offer lines are read from /augment list, where
 * they start with "[n] " and end with the rarity in parentheses.
 */
package dev.rebalance.augment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.rebalance.system.augment.AugmentRegistry;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J3-J12: the augment system run from a logged-in player through the host. */
class AugmentJobsTest extends AugmentHost {
    /**
     * Only the numbered offer lines of the list output are kept.
     */
    private List<String> offer() {
        return run("/augment list").stream().filter(l -> l.startsWith("[")).toList();
    }

    /**
     * "[1] Iron Skin (Gold)" gives "Iron Skin": it cuts after the four characters "[1] " and
     * before the last " (", so it expects a single-digit index.
     */
    private static String name(String offerLine) {
        return offerLine.substring(4, offerLine.lastIndexOf(" ("));
    }

    @Test
    void j3AnAllowedWorldOffersTheInitialChoiceInOneRarity() {
        start();
        List<String> offer = offer();
        assertEquals(3, offer.size());
        // Taking the text from the last '(' isolates the rarity, and a single distinct value means
        // all three share one rarity.
        assertEquals(1, offer.stream().map(l -> l.substring(l.lastIndexOf('('))).distinct().count(), offer.toString());
        assertTrue(offer.get(0).startsWith("[1] ") && offer.get(2).startsWith("[3] "));
        says("/augment admin list Player", "Player: 1 choice(s) available, 0 selected, kill progress 0/10.");
    }

    @Test
    void j4KeysChatClicksAndTheCommandSelect() {
        start();
        // Read before the key press, which selects offer 1 as the open screen shows it.
        String first = name(offer().get(0)); // the offer the open screen shows
        host.client().pressKey('1');
        host.tick(1);
        host.client().releaseKey('1');
        host.tick(2);
        assertTrue(host.chat(p).contains("Augment selected: " + first), host.chat(p).toString());
        // The grant gives 1 + 2 = 3 choices; each selection below uses one and brings a new offer,
        // so each name is read again.
        host.command(p, "/augment admin grant Player 2");
        String second = name(offer().get(1));
        assertEquals(1, host.clickChat(p, "[2] "));
        assertTrue(host.chat(p).contains("Augment selected: " + second));
        String third = name(offer().get(0));
        says("/augment select 1", "Augment selected: " + third);
        // All three choices are used by now, so a fourth selection fails even with a valid index.
        red("/augment select 1", "That augment choice is not available.");
        // The argument itself is limited to 1..3, so the command parser rejects 4 before the
        // augment code runs.
        red("/augment select 4", "Integer must not be more than 3, found 4");
        says("/augment admin list Player", "Player: 0 choice(s) available, 3 selected, kill progress 0/10.");
    }

    @Test
    void j5ListsOwnAndOtherPlayersAugments() {
        start();
        ServerPlayer other = host.login("Other");
        says("/augment list Other", "Other has no augments yet.");
        host.command(p, "/augment admin add Player rebalance:second_wind");
        host.command(other, "/augment list Player");
        assertTrue(host.chat(other).containsAll(List.of("Player's augments:", "- Second Wind x1")), host.chat(other).toString());
        says("/augment list", "Your augments:", "- Second Wind x1");
        red("/augment list Nobody", "No player was found");
    }

    @Test
    void j6OfferAndClearNeedLevelTwo() {
        start();
        ServerPlayer other = host.login("Other");
        // Other is not the host owner, so the command fails as an unknown argument at that level.
        assertEquals(0, host.command(other, "/augment offer"));
        assertTrue(host.chat(other).contains("Incorrect argument for command"));
        host.command(p, "/augment offer Other");
        assertTrue(host.chat(other).contains("Choose an augment:"));
        host.command(p, "/augment select 1");
        // Player's single choice was just spent, so no offer can be made.
        red("/augment offer", "No augment selection opportunities remain");
        says("/augment clear", "Your augments and augment progress have been reset.");
        says("/augment list", "You have no augments yet.", "Choose an augment:");
    }

    @Test
    void j7AdminCommandsAnswerWithTheirMessages() {
        start();
        says("/augment admin grant Player 2", "Granted 2 augment choice(s) to Player; they now have 3.");
        says("/augment admin add Player rebalance:second_wind", "Added rebalance:second_wind to Player (now x1).");
        // One second_wind stack raises max health from 20 to 24; removal returns it to 20.
        assertEquals(24.0, max());
        says("/augment admin list @s", "Player: 3 choice(s) available, 0 selected, kill progress 0/10.",
                "- rebalance:second_wind | Second Wind x1");
        says("/augment admin remove Player rebalance:second_wind", "Removed rebalance:second_wind from Player (1 stack(s)).");
        assertEquals(20.0, max());
        red("/augment admin remove Player rebalance:second_wind", "Player does not own augment: rebalance:second_wind");
        says("/augment admin reroll @p", "Rerolled the augment offer for Player.");
        host.command(p, "/augment select 1");
        says("/augment admin refund Player", "Refunded 1 augment stack(s) to Player as choices.");
        says("/augment admin reset Player", "Reset all augments and progress for Player.");
        says("/augment admin list Player", "Player: 1 choice(s) available, 0 selected, kill progress 0/10.");
        // Completion for the prefix rebalance:second must list second_wind and nothing else.
        assertEquals(List.of("rebalance:second_wind"), host.server().getCommands().getDispatcher()
                .getCompletionSuggestions("augment admin add Player rebalance:second", p.m_20203_()).join()
                .getList().stream().map(s -> s.text()).toList());
    }

    @Test
    void j8HostileKillsEarnAnOpportunity() {
        start();
        // Nine kills stay below the goal of 10; the tenth below earns a choice and raises the goal
        // to 11.
        killZombies(9);
        says("/augment admin list Player", "Player: 1 choice(s) available, 0 selected, kill progress 9/10.");
        killZombies(1);
        assertTrue(host.chat(p).contains("Earned 1 augment choice(s) from kills! 2 available; next goal: 11 kill points."));
    }

    @Test
    void j9EachPeriodOfDaysGivesAChoice() {
        start();
        // 72000 ticks are three days of 24000 ticks, matching periodDays = 3.
        host.command(p, "/time add 72000");
        host.tick(20);
        assertTrue(host.chat(p).contains("1 new augment choice(s) as the days pass! 2 available."));
    }

    @Test
    void j10AugmentsOutliveRestartAndRespawn() {
        start();
        host.command(p, "/augment admin add Player rebalance:second_wind");
        host.command(p, "/augment admin add Player rebalance:second_wind");
        host.stop();
        host = Host.boot(dir);
        p = host.login("Player");
        // Two stacks at +4 each give 20 + 8 = 28, restored after restart and again after respawn.
        assertEquals(28.0, max());
        assertTrue(host.chat(p).contains("You have 1 augment choice(s) available."));
        says("/augment list", "- Second Wind x2");
        host.command(p, "/damage Player 100");
        assertTrue(p.isDeadOrDying());
        p = host.respawn(p);
        assertEquals(28.0, max());
    }

    @Test
    void j11DataPackAugmentsAreOfferedAppliedAndResynced() throws Exception {
        start();
        // Every builtin augment is disabled by the data pack, so the single data augment is the
        // only one left to offer.
        for (var id : AugmentRegistry.builtins().keySet()) pack("rebalance/augments/" + id.m_135815_() + ".json", "{\"enabled\": false}");
        String skin = "{\"rarity\": \"gold\", \"name\": \"Iron Skin\", \"attributes\": [{\"attribute\": \"minecraft:generic.armor\", \"amount\": %s, \"operation\": \"addition\"}]}";
        pack("demo/augments/iron_skin.json", skin.formatted(2));
        host.command(p, "/reload");
        assertEquals(List.of("[1] Iron Skin (Gold)"), offer());
        says("/augment select 1", "Augment selected: Iron Skin");
        assertEquals(2, p.m_21230_());
        pack("demo/augments/iron_skin.json", skin.formatted(3));
        host.command(p, "/reload");
        // After the reload the owned augment is applied again with the new amount, 3 instead of 2,
        // not added on top of it.
        assertEquals(3, p.m_21230_());
    }

    @Test
    void j12DataAugmentHooksRunTheirFunctions() throws Exception {
        start();
        // Each hook adds a different power of ten to the day time, so the total shows which hooks
        // ran; a cooldown of 1000 ticks keeps each one to a single run during the test.
        String[][] hooks = {{"acquire", "1"}, {"hit", "10"}, {"kill", "100"}, {"hurt", "1000"}, {"tick", "10000"}};
        StringBuilder json = new StringBuilder("{\"functions\": [");
        for (String[] h : hooks) {
            pack("demo/functions/" + h[0] + ".mcfunction", "# adds to the day time\ntime add " + h[1] + "\n");
            json.append("{\"event\": \"").append(h[0]).append("\", \"function\": \"demo:").append(h[0]).append("\", \"cooldown_ticks\": 1000},");
        }
        // The substring drops the trailing comma left by the loop.
        pack("demo/augments/hooks.json", json.substring(0, json.length() - 1) + "]}");
        host.command(p, "/reload");
        long time = p.m_9236_().m_46468_();
        host.command(p, "/augment admin add Player demo:hooks");
        assertEquals(time + 1, p.m_9236_().m_46468_());
        killZombies(1);
        // The kill adds 10 for the hit and 100 for the kill on top of the acquire's 1, giving 111.
        assertEquals(time + 111, p.m_9236_().m_46468_());
        host.command(p, "/damage Player 1");
        host.tick(2);
        // The hurt (1000) and tick (10000) hooks bring the total to 11111, and the two ticked game
        // ticks add 2, giving 11113.
        assertEquals(time + 11113, p.m_9236_().m_46468_());
    }
}
