// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;

/** The game in one process and one thread: the mod loaded once, a server, one client, and the messages between them. */
public final class Host {
    private static Host current;
    private final MinecraftServer server;
    private final Minecraft client;
    /** While the owner is connected: the server player the client plays as, and its profile id. */
    private ServerPlayer clientPlayer;
    private UUID clientId;
    private int pending;

    private Host(Path runDir) {
        FMLEnvironment.dist = Dist.CLIENT;
        TranslatableContents.setTranslations(translations());
        Loader.load(runDir.resolve("config"));
        client = new Minecraft(runDir.toFile());
        Loader.startClient(client);
        SimpleChannel.setDelivery(this::deliver);
        server = new MinecraftServer(runDir.resolve("world"));
        server.start();
        drain();
    }

    /** Loads the mod (first boot only), its configs from runDir/config, the client, and the server's world runDir/world. */
    public static Host boot(Path runDir) {
        if (current != null) current.stop();
        current = new Host(runDir.toAbsolutePath());
        return current;
    }

    /** Logs a player in; the first one is the singleplayer owner (op level 4), whose client is attached. */
    public ServerPlayer login(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (server.getSingleplayerProfile() == null) server.setSingleplayerProfile(profile); // the server ops its owner
        boolean own = server.m_7779_(profile) && clientId == null;
        ServerPlayer player = server.login(profile, p -> {
            if (own) {
                clientId = profile.getId();
                client.attach(clientPlayer = p);
            }
        });
        drain();
        return player;
    }

    /** The client plays as this logged-in player from now on (as a second game joining), leaving the previous one. */
    public void play(ServerPlayer player) {
        if (clientPlayer != null) client.detach();
        clientId = player.m_36316_().getId();
        client.attach(clientPlayer = player);
        drain();
    }

    public void logout(ServerPlayer player) {
        if (player == clientPlayer) {
            clientId = null;
            clientPlayer = null;
            client.detach();
        }
        server.logout(player);
        drain();
    }

    public ServerPlayer respawn(ServerPlayer player) {
        ServerPlayer respawned = server.respawn(player);
        if (player == clientPlayer) client.attach(clientPlayer = respawned);
        drain();
        return respawned;
    }

    /** Runs a line typed by the player ("/augment list" or "augment list"); returns the command's result. */
    public int command(ServerPlayer player, String line) {
        int result = server.runCommand(player, line.startsWith("/") ? line.substring(1) : line);
        drain();
        return result;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            drain();
            client.tick();
            drain();
        }
    }

    /** A left click on the entity. */
    public void attack(ServerPlayer player, net.minecraft.world.entity.Entity target) {
        player.attack(target);
        drain();
    }

    /** A right click with the hand's item; an item held in use (food, bow, shield) goes on with the ticks. */
    public void useItem(ServerPlayer player, net.minecraft.world.InteractionHand hand) {
        player.f_8941_.useItem(player.m_21120_(hand), hand);
        drain();
    }

    /** Lets go of the right button (a drawn bow shoots). */
    public void releaseItem(ServerPlayer player) {
        player.releaseUsingItem();
        drain();
    }

    /** Holds the left button on the block: it breaks once the ticks have dug it out. */
    public void mine(ServerPlayer player, net.minecraft.core.BlockPos pos) {
        player.f_8941_.startDestroyBlock(pos);
        drain();
    }

    /** Q (or Ctrl+Q for the whole stack) on the selected slot. */
    public void drop(ServerPlayer player, boolean fullStack) {
        player.drop(fullStack);
        drain();
    }

    /** Esc on an open menu. */
    public void closeContainer(ServerPlayer player) {
        player.closeContainer();
        drain();
    }

    /** Every chat line the player received, translated, in order. */
    public List<String> chat(ServerPlayer player) {
        return player.getReceivedMessages().stream().map(Component::getString).toList();
    }

    /** Clicks the newest chat line holding text: its RUN_COMMAND click event runs as that player (0 when it has none). */
    public int clickChat(ServerPlayer player, String text) {
        List<Component> lines = player.getReceivedMessages();
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (!lines.get(i).getString().contains(text)) continue;
            ClickEvent[] click = new ClickEvent[1];
            lines.get(i).visit((style, part) -> { if (click[0] == null) click[0] = style.getClickEvent(); }, Style.EMPTY);
            return click[0] != null && click[0].getAction() == ClickEvent.Action.RUN_COMMAND ? command(player, click[0].getValue()) : 0;
        }
        return 0;
    }

    public String screenText() {
        return client.screenText();
    }

    public MinecraftServer server() {
        return server;
    }

    public Minecraft client() {
        return client;
    }

    /** Logs everyone out, saves the world and stops the server; the next boot starts clean. */
    public void stop() {
        if (current != this) return;
        if (clientPlayer != null) logout(clientPlayer);
        server.stop();
        SimpleChannel.setDelivery((channel, direction, player, handler) -> { });
        current = null;
    }

    /** Serverbound messages are handled on the server queue as from the client's player; clientbound ones reach the client only. */
    private void deliver(SimpleChannel channel, NetworkDirection direction, ServerPlayer to,
                         Consumer<NetworkEvent.Context> handler) {
        boolean toServer = direction == NetworkDirection.PLAY_TO_SERVER;
        if (!toServer && (to == null || !to.m_36316_().getId().equals(clientId))) return;
        pending++;
        Runnable task = () -> {
            pending--;
            handler.accept(new NetworkEvent.Context(toServer ? clientPlayer : null));
        };
        if (toServer) server.execute(task);
        else client.execute(task);
    }

    /** Runs both sides' queued work until no message is in flight. */
    private void drain() {
        for (int round = 0; round < 1000; round++) {
            server.runAllTasks();
            client.runAllTasks();
            if (pending == 0) return;
        }
        throw new IllegalStateException(pending + " messages still in flight after 1000 rounds");
    }

    /** Every assets/<ns>/lang/en_us.json on the classpath, merged. */
    private static Map<String, String> translations() {
        Map<String, String> table = new HashMap<>();
        try {
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> files = Files.walk(Loader.root(url, 0), 3)) {
                    for (Path file : files.filter(p -> p.toString().endsWith("/lang/en_us.json")).toList())
                        try (Reader in = Files.newBufferedReader(file)) {
                            table.putAll(new Gson().<Map<String, String>>fromJson(in, new TypeToken<Map<String, String>>() { }.getType()));
                        }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return table;
    }
}
