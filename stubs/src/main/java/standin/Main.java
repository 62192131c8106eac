// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.lwjgl.glfw.GLFW;

/** The start: boots the game in the working directory, logs in "Player" and runs each line of standard input as a command typed by that player. */
public final class Main {
    private static int chatSeen;
    private static String screen = "";
    private static final Map<String, Integer> KEYS = Map.of("space", GLFW.GLFW_KEY_SPACE, "escape", GLFW.GLFW_KEY_ESCAPE,
            "enter", GLFW.GLFW_KEY_ENTER, "tab", GLFW.GLFW_KEY_TAB);

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Host host = Host.boot(Path.of(""));
        ServerPlayer player = host.login("Player");
        host.tick(10); // half a second in the world, so a screen that opens on login shows
        printRegistered(host);
        show(host, player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.matches("tick \\d+")) {
                host.tick(Integer.parseInt(line.substring(5)));
            } else if (line.startsWith("chat ")) { // "chat [2]" clicks the newest chat line holding "[2]"
                System.out.println("[result] " + host.clickChat(player, line.substring(5).strip()));
                host.tick(1);
            } else if (line.startsWith("tab ")) { // "tab /augment admin add Player rebalance:s" prints the completions
                host.server().getCommands().getDispatcher().getCompletionSuggestions(line.substring(4).strip().replaceFirst("^/", ""),
                        player.m_20203_()).join().getList().forEach(s -> System.out.println("[suggest] " + s.text()));
            } else if (line.matches("(key|click|scroll) .+")) {
                input(host, line);
            } else {
                System.out.println("[result] " + host.command(player, line));
                host.tick(1);
            }
            show(host, player);
        }
        host.stop();
        System.out.println("[stopped] world saved");
    }

    /**
     * The user's hands on the client, each followed by half a second: "key U" presses the GLFW key of that name for one
     * tick, "click Yes" clicks the screen's text "Yes", "click X Y" clicks there, "scroll N" turns the wheel N notches.
     */
    private static void input(Host host, String line) {
        Minecraft mc = host.client();
        String arg = line.substring(line.indexOf(' ') + 1).strip();
        if (line.startsWith("key ")) {
            String name = arg.toLowerCase(Locale.ROOT);
            int code = name.matches("[a-z0-9]") ? Character.toUpperCase(name.charAt(0)) // GLFW's codes of printable keys
                    : name.matches("kp_[0-9]") ? GLFW.GLFW_KEY_KP_0 + name.charAt(3) - '0' : KEYS.getOrDefault(name, -1);
            if (code < 0) {
                System.out.println("[no such key] " + arg + " (a letter, a digit, kp_N, space, escape, enter or tab)");
                return;
            }
            mc.pressKey(code);
            host.tick(1);
            mc.releaseKey(code);
        } else if (line.startsWith("scroll ") && arg.matches("-?\\d+")) {
            mc.scroll(mc.guiScaledWidth / 2.0, mc.guiScaledHeight / 2.0, Integer.parseInt(arg));
        } else if (arg.matches("\\d+ \\d+")) {
            String[] at = arg.split(" ");
            mc.click(Integer.parseInt(at[0]), Integer.parseInt(at[1]));
        } else if (!mc.clickText(arg)) {
            System.out.println("[not on the screen] " + arg);
        }
        host.tick(10);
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
