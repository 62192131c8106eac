// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.StringJoiner;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** The start: boots the game in the working directory, logs in "Player" and runs each line of standard input as a command typed by that player. */
public final class Main {
    private static int chatSeen;
    private static String screen = "";

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Host host = Host.boot(Path.of(""));
        ServerPlayer player = host.login("Player");
        printRegistered(host);
        show(host, player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.matches("tick \\d+")) {
                host.tick(Integer.parseInt(line.substring(5)));
            } else {
                System.out.println("[result] " + host.command(player, line));
                host.tick(1);
            }
            show(host, player);
        }
        host.stop();
        System.out.println("[stopped] world saved");
    }

    /** Prints the chat lines that arrived since the last call, and the screen's text when it changed. */
    private static void show(Host host, ServerPlayer player) {
        List<String> chat = host.chat(player);
        for (; chatSeen < chat.size(); chatSeen++) System.out.println("[chat] " + chat.get(chatSeen));
        String text = host.screenText();
        if (!text.equals(screen)) System.out.println(text.isEmpty() ? "[screen closed]" : "[screen]\n" + text);
        screen = text;
    }

    private static void printRegistered(Host host) {
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            StringJoiner ids = new StringJoiner(", ");
            for (ResourceLocation id : registry.getKeys()) if (Loader.modIds().contains(id.m_135827_())) ids.add(id.toString());
            System.out.println("[registered] " + registry.getRegistryKey().location() + ": " + ids);
        }
        for (SimpleChannel channel : NetworkRegistry.getChannels()) {
            StringJoiner ids = new StringJoiner(", ");
            channel.getRegistrations().forEach((id, r) -> ids.add(id + "=" + r.type().getSimpleName()));
            System.out.println("[registered] channel " + channel.getName() + ": " + ids);
        }
        StringJoiner keys = new StringJoiner(", ");
        for (KeyMapping key : host.client().f_91066_.keyMappings) keys.add(key.getName() + "=" + key.getKey().getName());
        System.out.println("[registered] key mappings: " + keys);
        for (ModConfig config : ModLoadingContext.get().getConfigs())
            System.out.println("[registered] config " + config.getModId() + " " + config.getType() + ": config/" + config.getFileName());
    }
}
