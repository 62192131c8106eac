/*
 * Exercises the augment rules through commands on the host inherited from AugmentHost. Each test
 * sets up data packs, a config file or a save, then sends commands as the logged-in player and
 * compares the replies and chat lines. Most tests begin with start(). The old-save test writes its
 * save file first and boots the host itself, because the save must exist before the world loads.
 * Data-pack files written with pack() only take effect after the /reload that follows them.
 */
package dev.rebalance.augment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import dev.rebalance.system.augment.AugmentRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.junit.jupiter.api.Test;

/** The rules under the augment jobs: offers, stacks, prerequisites, old saves, kill goals, the calendar, data-pack checks. */
class AugmentRulesTest extends AugmentHost {
    @Test
    void onlyRaritiesWithAnEligibleAugmentAreRolled() throws Exception {
        start();
        List<String> kept = List.of("salamander", "king_bee");
        // Every builtin except salamander and king_bee gets an override that disables it, which
        // leaves exactly those two eligible.
        for (var id : AugmentRegistry.builtins().keySet())
            if (!kept.contains(id.m_135815_())) pack("rebalance/augments/" + id.m_135815_() + ".json", "{\"enabled\": false}");
        host.command(p, "/reload");
        List<String> offer = run("/augment list").stream().filter(l -> l.startsWith("[")).toList();
        // Only two numbered offer lines appear because only two augments remain eligible;
        // substring(0, 4) keeps just the "[n] " prefix.
        assertEquals(List.of("[1] ", "[2] "), offer.stream().map(l -> l.substring(0, 4)).toList());
        assertTrue(offer.stream().allMatch(l -> l.endsWith("(Diamond)")), offer.toString());
        host.command(p, "/augment admin add Player rebalance:salamander");
        host.command(p, "/augment admin add Player rebalance:king_bee");
        // With both eligible augments already owned, the offer has nothing left to roll.
        red("/augment offer", "No eligible augments remain");
    }

    @Test
    void stacksStopAtTheirMaximumAndDependentsNeedTheirPrerequisite() {
        start();
        // Without rebalance:snowball owned first, snowball_power is refused, and the refusal
        // carries the maximum-stack message.
        red("/augment admin add Player rebalance:snowball_power", "Augment is already at its maximum stack: rebalance:snowball_power");
        host.command(p, "/augment admin add Player rebalance:snowball");
        says("/augment admin add Player rebalance:snowball_power", "Added rebalance:snowball_power to Player (now x1).");
        // Four stacks are accepted and the fifth is refused, so 36.0 is 20 + 4 x 4, at 4 per
        // second_wind stack.
        for (int i = 0; i < 4; i++) host.command(p, "/augment admin add Player rebalance:second_wind");
        red("/augment admin add Player rebalance:second_wind", "Augment is already at its maximum stack: rebalance:second_wind");
        assertEquals(36.0, max());
    }

    @Test
    void anOldSaveLosesRetiredAugmentsForChoicesAndGetsTheNewKillGoal() throws Exception {
        CompoundTag owned = new CompoundTag();
        owned.m_128405_("rebalance:ore_radar", 2);
        owned.m_128405_("rebalance:second_wind", 1);
        CompoundTag player = new CompoundTag();
        player.m_128365_("Owned", owned);
        player.m_128405_("KillGoal", 20);
        player.m_128405_("KillProgress", 15);
        player.m_128379_("InitialOpportunitiesGranted", true);
        CompoundTag players = new CompoundTag();
        // The player entry is keyed by the UUID derived from "OfflinePlayer:Player", the same one
        // the login as "Player" gets, so the save matches that player.
        players.m_128365_(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)).toString(), player);
        CompoundTag data = new CompoundTag();
        data.m_128365_("Players", players);
        data.m_128405_("WorldDecision", 1);
        CompoundTag root = new CompoundTag();
        // The saved data sits under a "data" tag inside the root, in the compressed file at
        // world/data/rebalance_augments.dat.
        root.m_128365_("data", data);
        Path file = dir.resolve("world/data/rebalance_augments.dat");
        Files.createDirectories(file.getParent());
        NbtIo.writeCompressed(root, file.toFile());
        // Booting only after the file is written makes the world load this save instead of
        // starting fresh, which is why start() is not used here.
        host = standin.Host.boot(dir);
        p = host.login("Player");
        List<String> status = run("/augment admin list Player");
        // ore_radar is gone from the owned list, and both the choices and the kill goal differ
        // from the saved goal 20 and progress 15, so loading rewrites them rather than keeping
        // them.
        assertEquals(List.of("Player: 3 choice(s) available, 1 selected, kill progress 5/11.", "- rebalance:second_wind | Second Wind x1"),
                status.subList(0, 2));
        // 24.0 is 20 plus the 4 of the one second_wind that was kept.
        assertEquals(24.0, max());
    }

    @Test
    void killGoalsGrowAndOnlyPlayerKillsOfHostilesCount() throws Exception {
        Path config = dir.resolve("config/rebalance-augments.toml");
        Files.createDirectories(config.getParent());
        // Goal 2 with growth 1.0 doubles the goal each time it is met: 2, then 4, then 8.
        Files.writeString(config, "[awards]\ninitialKillGoal = 2\nkillGoalGrowth = 1.0\n");
        start();
        host.command(p, "/summon zombie ~4 ~ ~");
        host.command(p, "/summon rabbit ~4 ~ ~");
        // Neither death counts, because the zombie dies with no attacker and the rabbit is not
        // hostile, so progress stays 0/2.
        host.command(p, "/damage @e[type=zombie] 100");
        host.command(p, "/damage @e[type=rabbit] 100 by Player");
        says("/augment admin list Player", "Player: 1 choice(s) available, 0 selected, kill progress 0/2.");
        // Two kills meet goal 2 and add a choice, and progress restarts against goal 4, so three
        // more kills give 3/4.
        killZombies(2);
        killZombies(3);
        says("/augment admin list Player", "Player: 2 choice(s) available, 0 selected, kill progress 3/4.");
        // The fourth kill against goal 4 adds the third choice and raises the next goal to 8.
        killZombies(1);
        assertTrue(host.chat(p).contains("Earned 1 augment choice(s) from kills! 3 available; next goal: 8 kill points."));
    }

    @Test
    void theCalendarCatchesUpAndWaitsOutARewind() {
        start();
        // Jumping the clock 216000 ticks at once brings 3 choices in a single message, on top of
        // the initial one.
        host.command(p, "/time add 216000");
        host.tick(20);
        assertTrue(host.chat(p).contains("3 new augment choice(s) as the days pass! 4 available."));
        // Setting the clock to 0 and adding 72000 leaves it below the 216000 already counted, so
        // no second message follows.
        host.command(p, "/time set 0");
        host.command(p, "/time add 72000");
        host.tick(40);
        assertEquals(1, host.chat(p).stream().filter(l -> l.contains("as the days pass")).count());
    }

    @Test
    void dataPackFilesWithBadFieldsAreRejected() throws Exception {
        start();
        // Each string breaks one field rule: an unknown key, a rarity outside the set, a
        // fractional weight, zero stacks, an unregistered attribute, a victim target on a tick
        // event, a chance above 1, and a required mod.
        String[] bad = {"{\"colour\": 1}", "{\"rarity\": \"mythic\"}", "{\"weight\": 1.5}", "{\"max_stacks\": 0}",
                "{\"attributes\": [{\"attribute\": \"minecraft:nope\", \"amount\": 1, \"operation\": \"addition\"}]}",
                "{\"functions\": [{\"event\": \"tick\", \"function\": \"demo:f\", \"target\": \"victim\"}]}",
                "{\"functions\": [{\"event\": \"kill\", \"function\": \"demo:f\", \"chance\": 2}]}", "{\"requires_mods\": [\"create\"]}"};
        for (int i = 0; i < bad.length; i++) pack("demo/augments/bad" + i + ".json", bad[i]);
        pack("demo/augments/good.json", "{\"max_stacks\": 2}");
        // An override of a builtin with a bad rarity is rejected too, so the builtin second_wind
        // stays in force and gives 20 + 4 = 24.
        pack("rebalance/augments/second_wind.json", "{\"rarity\": \"mythic\"}");
        host.command(p, "/reload");
        for (int i = 0; i < bad.length; i++) red("/augment admin add Player demo:bad" + i, "Unknown or unavailable augment id: demo:bad" + i);
        // A valid file in another namespace loads next to the rejected ones, and it needs no field
        // besides max_stacks.
        says("/augment admin add Player demo:good", "Added demo:good to Player (now x1).");
        host.command(p, "/augment admin add Player rebalance:second_wind");
        assertEquals(24.0, max());
    }
}
