package dev.rebalance.augment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** Boots the host in a temp folder, logs in the owner and allows augments with the Yes button. */
abstract class AugmentHost {
    @TempDir
    Path dir;
    Host host;
    ServerPlayer p;

    ServerPlayer start() {
        host = Host.boot(dir);
        p = host.login("Player");
        host.tick(10);
        assertTrue(host.client().clickText("Yes"));
        host.tick(2);
        return p;
    }

    @AfterEach
    void stop() {
        if (host != null) host.stop();
    }

    /** Runs the line as p and returns the chat lines it brought. */
    List<String> run(String line) {
        int before = host.chat(p).size();
        host.command(p, line);
        return host.chat(p).subList(before, host.chat(p).size());
    }

    void says(String line, String... expected) {
        List<String> got = run(line);
        for (String text : expected) assertTrue(got.contains(text), line + " gave " + got);
    }

    /** The line fails (result 0) and brings the expected text in red. */
    void red(String line, String expected) {
        int before = p.getReceivedMessages().size();
        assertEquals(0, host.command(p, line), line);
        List<Component> got = p.getReceivedMessages().subList(before, p.getReceivedMessages().size());
        assertTrue(got.stream().anyMatch(c -> c.getString().equals(expected) && c.getStyle().getColor() == ChatFormatting.RED),
                line + " gave " + got.stream().map(Component::getString).toList());
    }

    /** Summons n zombies next to p and has p kill every living one. */
    void killZombies(int n) {
        for (int i = 0; i < n; i++) host.command(p, "/summon zombie ~4 ~ ~");
        host.command(p, "/damage @e[type=zombie] 100 by Player");
    }

    void pack(String path, String text) throws IOException {
        Path file = dir.resolve("world/datapacks/test/data/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    double max() {
        return p.m_21233_();
    }
}
