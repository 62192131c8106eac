/*
 * Drives the world-decision question and the augment screen through the simulated client. Each
 * check reads the open screen as its text lines joined by newlines, or reads a player's chat.
 * start() boots a world in the test's temporary folder and logs the admin in. press() and click()
 * each wait 4 ticks, so the server's reply and any new screen arrive before the next check. The
 * folder lasts for the whole test, so booting again in it reloads the same world, which is how the
 * tests show that a decision persists.
 */
package dev.rebalance.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import dev.rebalance.client.augment.WorldDecisionScreen;
import dev.rebalance.core.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import standin.Host;

class AugmentScreensTest {
    /**
     * The question screen's text, with the two answer buttons as its last lines.
     */
    private static final String QUESTION = "Enable augments in this world?\nThis choice is permanent for this world.\nYes\nNo";
    @TempDir
    Path dir;
    Host host;
    ServerPlayer admin;

    /** A new world: the admin logs in and half a second passes, so the question is open and answerable. */
    private void start() {
        host = Host.boot(dir);
        admin = host.login("Admin");
        host.tick(10);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private void press(int key) {
        host.client().pressKey(key);
        host.client().releaseKey(key);
        host.tick(4);
    }

    private void click(String text) {
        // Fails with the text as the message when nothing on screen with that text could be
        // clicked.
        assertTrue(host.client().clickText(text), text);
        host.tick(4);
    }

    private String last(ServerPlayer player) {
        List<String> chat = host.chat(player);
        // Throws if the player has no chat lines yet.
        return chat.get(chat.size() - 1);
    }

    /** The name on card n of the open screen (the line after its number). */
    private String card(int n) {
        List<String> lines = List.of(host.screenText().split("\n"));
        // If no line equals n, indexOf gives -1 and the screen's first line comes back.
        return lines.get(lines.indexOf(String.valueOf(n)) + 1);
    }

    @Test
    void theAdminIsAskedOnceAndYesOpensTheOffer() {
        start();
        ServerPlayer other = host.login("Other");
        assertEquals(QUESTION, host.screenText());
        // The second player is only told to wait, while the question goes to the admin.
        assertEquals(List.of("Waiting for an administrator to decide whether augments are enabled in this world."), host.chat(other));
        host.play(admin); // the admin's game joins again: no question until the server asks
        assertEquals("", host.screenText());
        // A DENY_AUGMENTS item put in the selected slot and used reopens the question while the
        // world is still undecided.
        admin.m_150109_().m_6836_(admin.m_150109_().selected, new ItemStack(ModItems.DENY_AUGMENTS.get()));
        host.useItem(admin, InteractionHand.MAIN_HAND);
        host.tick(10);
        assertEquals(QUESTION, host.screenText(), "a legacy item asks again");
        assertTrue(admin.m_21205_().m_41619_(), "and is gone");
        click("Yes");
        assertEquals("Augments are now enabled in this world.", last(other));
        // Yes opens the offer straight away, on the Choose tab, with one choice and a kill goal of
        // 10.
        assertTrue(host.screenText().startsWith("Augments\nChoices: 1  |  Kill progress: 0/10\nChoose\nOwned\n1\n"));
        assertTrue(host.screenText().contains("\n3\n"), "three cards");
        host.stop();
        // A second boot in the same folder reloads the decided world, so no question is shown.
        start();
        assertEquals("", host.screenText());
    }

    @Test
    void theAugmentScreenSelectsACardListsItAndToggles() {
        start();
        click("Yes");
        click("Owned");
        assertTrue(host.screenText().endsWith("Owned\nYou have no augments yet."));
        click("Choose");
        String picked = card(1);
        // Clicking a card's name selects it, which uses up the only choice.
        click(picked);
        assertEquals("Augment selected: " + picked, last(admin));
        assertTrue(host.screenText().endsWith("Owned\nNo augment choices available."));
        click("Owned");
        assertTrue(host.screenText().contains("Owned\n" + picked + "\n"));
        // U closes the augment screen.
        press(GLFW.GLFW_KEY_U);
        assertEquals("", host.screenText());
        host.command(admin, "/reload");
        admin = host.respawn(admin);
        // Neither a reload nor a respawn opens the screen by itself, so U has to be pressed again.
        host.tick(4);
        assertEquals("", host.screenText());
        press(GLFW.GLFW_KEY_U);
        assertTrue(host.screenText().startsWith("Augments\nChoices: 0"));
    }

    @Test
    void aNonAdminAndASecondDecisionAreRefused() {
        start();
        ServerPlayer other = host.login("Other");
        // Games that show the question anyway (stale or modified ones) are answered by the server.
        for (String[] answer : new String[][] {{"Other", "Yes"}, {"Admin", "No"}, {"Admin", "Yes"}}) {
            // Each answer comes from that player's game: Other first, then the admin with No, then
            // the admin with Yes after the world is already decided.
            host.play(answer[0].equals("Admin") ? admin : other);
            host.client().m_91152_(new WorldDecisionScreen());
            host.tick(10);
            click(answer[1]);
            assertEquals("", host.screenText());
        }
        // The index is 1 because Other's first line was the waiting message.
        assertEquals("Only an administrator can decide whether augments are enabled in this world.", host.chat(other).get(1));
        List<String> chat = host.chat(admin);
        assertEquals(List.of("Augments are disabled in this world.", "Augments have already been decided for this world."),
                chat.subList(chat.size() - 2, chat.size()));
    }

    @Test
    void keysAndClicksPickTheCardAtTheirPosition() {
        start();
        click("Yes");
        String second = card(2);
        press(GLFW.GLFW_KEY_2);
        assertEquals("Augment selected: " + second, last(admin));
        press(GLFW.GLFW_KEY_U);
        // The grant adds another choice, so the reopened screen has fresh cards to click.
        host.command(admin, "/augment admin grant Admin");
        press(GLFW.GLFW_KEY_U);
        String third = card(3);
        click(third);
        assertEquals("Augment selected: " + third, last(admin));
    }
}
