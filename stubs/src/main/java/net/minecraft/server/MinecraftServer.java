// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.MobSpawnSettingsBuilder;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

import org.slf4j.Logger;

import standin.Loader;

/**
 * The server of one world folder: its overworld, player list, commands, data packs and functions, a task
 * queue drained at the start of each tick, and (in singleplayer) its owner, the first profile to log in.
 */
public class MinecraftServer implements CommandSource {
    private static final Logger LOG = LogUtils.getLogger();
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerFunctionManager functions = new ServerFunctionManager(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    @Nullable private GameProfile singleplayerProfile;
    @Nullable private ResourceManager resources;
    private final Map<String, Map<ResourceLocation, com.google.gson.JsonElement>> worldgen = new LinkedHashMap<>();
    private Map<ResourceLocation, MobSpawnSettingsBuilder> biomeSpawns = Map.of();
    private LootDataManager lootData;
    private StructureTemplateManager structures;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public Path getWorldDir() {
        return worldDir;
    }

    /** Creates or loads the overworld, builds the command tree and loads the data packs. */
    public void start() {
        ServerLevel overworld = new ServerLevel(this);
        levels.put(Level.f_46428_, overworld);
        overworld.load();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        loadResources();
        // The world's registries: worldgen JSON as the packs hold it (mixins may rewrite it), biomes after Forge's modifiers.
        for (String directory : RegistryDataLoader.WORLDGEN) worldgen.put(directory, RegistryDataLoader.loadRegistryContents(resources, directory));
        biomeSpawns = ModifiableBiomeInfo.applyBiomeModifiers(resources, worldgen.get("worldgen/biome"));
    }

    /** /reload: loads the data packs again and syncs every player. */
    public void reload() {
        loadResources();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }

    /** The functions first, then the listeners the mods add, over the classpath's data/ and the world's packs. */
    private void loadResources() {
        resources = new MultiPackResourceManager(packs());
        TagLoader.bindItemTags(RegistryDataLoader.loadRegistryContents(resources, "tags/items"));
        for (ServerLevel level : levels.values()) level.getRecipeManager().load(RegistryDataLoader.loadRegistryContents(resources, "recipes"));
        lootData = new LootDataManager(resources);
        structures = new StructureTemplateManager(resources, StructureTemplateManager.blocks());
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        List<PreparableReloadListener> listeners = new ArrayList<>();
        listeners.add(functions::load);
        listeners.addAll(event.getListeners());
        for (PreparableReloadListener listener : listeners) listener.reload(resources);
    }

    /** Every data/ folder on the classpath (directory or jar), then each folder of <world>/datapacks by name. */
    private List<PackResources> packs() {
        List<PackResources> packs = new ArrayList<>();
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                packs.add(new PathPackResources("mod:" + url, Loader.root(url, 0)));
            }
            Path datapacks = worldDir.resolve("datapacks");
            if (Files.isDirectory(datapacks)) {
                try (Stream<Path> folders = Files.list(datapacks)) {
                    folders.filter(Files::isDirectory).sorted()
                            .forEach(p -> packs.add(new PathPackResources("file/" + p.getFileName(), p.resolve("data"))));
                }
            }
        } catch (IOException e) {
            LOG.error("Could not list the data packs", e);
        }
        return packs;
    }

    /** A worldgen registry read at start ("worldgen/placed_feature", ...): element id to JSON. */
    public Map<ResourceLocation, com.google.gson.JsonElement> registry(String directory) {
        return worldgen.getOrDefault(directory, Map.of());
    }

    /** A biome's spawn settings, or null for an unknown biome. */
    @Nullable
    public MobSpawnSettingsBuilder biomeSpawns(ResourceLocation biome) {
        return biomeSpawns.get(biome);
    }

    public LootDataManager getLootData() {
        return lootData;
    }

    public StructureTemplateManager getStructureManager() {
        return structures;
    }

    // ---- players

    public ServerPlayer login(GameProfile profile) {
        return login(profile, null);
    }

    /** A new player in the overworld; onConnected runs once it has its connection, before any event. */
    public ServerPlayer login(GameProfile profile, @Nullable Consumer<ServerPlayer> onConnected) {
        if (singleplayerProfile == null) singleplayerProfile = profile;
        if (m_7779_(profile)) playerList.op(profile, 4);
        ServerPlayer player = new ServerPlayer(this, overworld(), profile);
        playerList.placeNewPlayer(player, onConnected);
        return player;
    }

    public void logout(ServerPlayer player) {
        playerList.remove(player);
    }

    /** A new player object in place of the old one (after death when the old one is dead). */
    public ServerPlayer respawn(ServerPlayer player) {
        return playerList.respawn(player, player.isDeadOrDying());
    }

    // ---- ticks and tasks

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs queued tasks, including those they queue, until none is left. */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void tickServer() {
        runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : List.copyOf(levels.values())) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Runs a typed line as the player (or the console when null); failures go to the source in red. */
    public int runCommand(@Nullable ServerPlayer player, String line) {
        return commands.performPrefixedCommand(player == null ? createCommandSourceStack() : player.m_20203_(), line);
    }

    public void saveAll() {
        playerList.saveAll();
        levels.values().forEach(ServerLevel::save);
    }

    /** Logs every player out, then saves the world. */
    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) logout(player);
        saveAll();
        tasks.clear();
    }

    // ---- lookups

    public ServerLevel overworld() {
        return levels.get(Level.f_46428_);
    }

    /** getLevel */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getFunctions */
    public ServerFunctionManager m_129890_() {
        return functions;
    }

    public Commands getCommands() {
        return commands;
    }

    public void setSingleplayerProfile(@Nullable GameProfile profile) {
        this.singleplayerProfile = profile;
    }

    @Nullable
    public GameProfile getSingleplayerProfile() {
        return singleplayerProfile;
    }

    /** isSingleplayer */
    public boolean m_129792_() {
        return singleplayerProfile != null;
    }

    /** isSingleplayerOwner */
    public boolean m_7779_(GameProfile profile) {
        return singleplayerProfile != null && profile.getName().equals(singleplayerProfile.getName());
    }

    /** The operator level of a profile (0 when not an operator). */
    public int getProfilePermissions(GameProfile profile) {
        return playerList.getOpLevel(profile);
    }

    /** The console as a command source: level 4, at the origin of the overworld. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.f_82478_, overworld(), 4, Component.m_237113_("Server"), this, null);
    }

    @Override
    public void m_213846_(Component message) {
        LOG.info(message.getString());
    }
}
