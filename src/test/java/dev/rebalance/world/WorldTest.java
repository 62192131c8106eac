/*
 * Writes a small data pack of worldgen, loot table, tag and structure files into a temporary world
 * before each test. It then boots the host with a chosen set of optional mods and config module
 * lines, and reads back what the mod made of each file. Order matters: pack() runs first, boot()
 * must come before any server access, and stop() tears the host down and clears the mods property.
 * The helpers render registry entries, spawners, loot pools, template blocks and crafting results
 * as plain strings or items, so each test compares against the exact values pack() wrote.
 */
package dev.rebalance.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** J30-J40 on a data pack of small vanilla-shaped files written into the world's datapacks folder. */
class WorldTest {
    /**
     * The open prefix of a count placement; tests append the number and its closing brace, as in
     * COUNT + "3}".
     */
    private static final String COUNT = "{'type':'minecraft:count','count':";
    /**
     * Filled by formatted(aboveBottom, belowTop). pack() writes (10, 20), and j31 expects gold at
     * (10, -12) and large diamonds at (18, 12).
     */
    private static final String HEIGHT = "{'type':'minecraft:height_range','height':{'type':'minecraft:uniform','min_inclusive':{'above_bottom':%d},'max_inclusive':{'below_top':%d}}}";
    private static final String CAVE = "{'type':'minecraft:noise','noise':'minecraft:cave_cheese'}";
    /**
     * Template id used both to write the .nbt file and to load it back in chests().
     */
    private static final String HOUSE = "village/plains/houses/plains_small_house_1";
    @TempDir
    Path dir;
    Host host;
    MinecraftServer server;

    /**
     * Paths are relative to the temp folder, and parent folders are created. Every single quote in
     * text becomes a double quote, so JSON can be written without escapes but can never hold a
     * literal apostrophe.
     */
    private void file(String path, String text) throws IOException {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text.replace('\'', '"'));
    }

    @BeforeEach
    void pack() throws IOException {
        String data = "world/datapacks/t/data/", wg = data + "minecraft/worldgen/", feature = wg + "placed_feature/";
        // Empty placement lists: j30 expects a count of 3 for iron and zinc and 6 for upper
        // andesite.
        for (String ore : List.of("ore_iron", "ore_andesite_upper")) file(feature + ore + ".json", "{'placement':[]}");
        file(data + "create/worldgen/placed_feature/zinc_ore.json", "{'placement':[]}");
        file(feature + "ore_gold.json", "{'placement':[" + HEIGHT.formatted(10, 20) + "]}");
        file(feature + "ore_diamond_large.json", "{'placement':[" + HEIGHT.formatted(10, 20) + "]}");
        // j32 expects cave_cheese wrapped in an add with argument2 -0.12.
        file(wg + "noise_settings/overworld.json", "{'noise_router':{'final_density':{'type':'minecraft:min','argument1':" + CAVE + "}}}");
        // 0.75 here and 0.5 expected after the mod: 0.75 divided by 1.5.
        file(wg + "configured_feature/ore_iron.json", "{'config':{'discard_chance_on_air_exposure':0.75}}");
        // Spacing 34 here; j33 expects 24, with separation unchanged at 8.
        file(wg + "structure_set/villages.json", "{'placement':{'type':'minecraft:random_spread','spacing':34,'separation':8}}");
        // j36 expects the creeper and horse entries gone and zombie weight 95 raised to 143. It
        // expects sheep weight 10 raised to 30 with count 2-4 widened to 4-8, rabbit unchanged,
        // and spawn probability 0.5 becoming 2/3.
        file(wg + "biome/plains.json", "{'creature_spawn_probability':0.5,'spawners':{'monster':[{'type':'minecraft:zombie','weight':95,'minCount':4,'maxCount':4},"
                + "{'type':'minecraft:creeper','weight':100,'minCount':4,'maxCount':4}],'creature':[{'type':'minecraft:sheep','weight':10,'minCount':2,'maxCount':4},"
                + "{'type':'minecraft:rabbit','weight':10,'minCount':2,'maxCount':3},{'type':'minecraft:horse','weight':5,'minCount':2,'maxCount':6}]}}");
        // Tables with no pools, so every pool j37 finds was added by the mod.
        for (String table : List.of("entities/skeleton", "chests/village/village_plains_house", "chests/bastion_treasure"))
            file(data + "minecraft/loot_tables/" + table + ".json", "{'pools':[]}");
        // The planks and chest_materials tags feed the chest recipe that j39 tests with oak planks
        // and cobblestone.
        file(data + "minecraft/tags/items/planks.json", "{'values':['minecraft:oak_planks']}");
        file(data + "rebalance/tags/items/chest_materials.json", "{'values':['minecraft:cobblestone']}");
        // A 5x3x5 stone room: floor, walls and 3x2x3 of air inside.
        CompoundTag house = new CompoundTag();
        ListTag palette = new ListTag(), blocks = new ListTag();
        // Palette index 0 is stone and index 1 is air, in list order.
        for (String name : List.of("minecraft:stone", "minecraft:air")) {
            palette.add(new CompoundTag());
            palette.m_128728_(palette.size() - 1).m_128359_("Name", name);
        }
        for (int x = 0; x < 5; x++) for (int y = 0; y < 3; y++) for (int z = 0; z < 5; z++) {
            CompoundTag block = new CompoundTag();
            block.m_128365_("pos", ints(x, y, z));
            // State 1 (air) is set only above the floor and away from the x and z edges 0 and 4.
            // So (2,1,2) is air, while (0,1,2) and (2,0,2) are stone, giving 3x2x3 = 18 air
            // entries of 75.
            block.m_128405_("state", y > 0 && x % 4 != 0 && z % 4 != 0 ? 1 : 0);
            blocks.add(block);
        }
        house.m_128365_("palette", palette);
        house.m_128365_("blocks", blocks);
        house.m_128365_("size", ints(5, 3, 5));
        Files.createDirectories(dir.resolve(data + "minecraft/structures/village/plains/houses"));
        // Compressed NBT at the path matching HOUSE under structures/, which chests() loads by
        // that id.
        NbtIo.writeCompressed(house, dir.resolve(data + "minecraft/structures/" + HOUSE + ".nbt").toFile());
    }

    private static ListTag ints(int... values) {
        ListTag list = new ListTag();
        // One int tag per value, in order; used for pos and size.
        for (int v : values) list.add(IntTag.valueOf(v));
        return list;
    }

    /** Boots with these optional mods present and, when given, these [modules] lines in the config. */
    private void boot(String mods, String modules) throws IOException {
        // Written only when modules are given, and before Host.boot so the file exists at startup;
        // an empty string leaves no config file.
        if (!modules.isEmpty()) file("config/rebalance-common.toml", "[modules]\n" + modules);
        // A comma-separated list such as quark,create; an empty string means none.
        System.setProperty("standin.mods", mods);
        host = Host.boot(dir);
        server = host.server();
    }

    @AfterEach
    void stop() {
        host.stop();
        // Cleared so the next test does not inherit the mods.
        System.clearProperty("standin.mods");
    }

    private String json(String registry, String id) {
        // Looks the id up in the worldgen/<registry> registry and turns double quotes back into
        // single ones. The result then compares directly with strings written in pack()'s style.
        return server.registry("worldgen/" + registry).get(new ResourceLocation(id)).toString().replace('"', '\'');
    }

    private long waterCentres(int y) {
        // Samples a 20x20 grid at x = i % 20 * 16 and z = i / 20 * 16, so i = 21 gives (16, 16)
        // and the grid spans 0 to 304. It counts the points whose caveFluidAt state equals the
        // default state of Blocks.f_49990_.
        return IntStream.range(0, 400).filter(i -> server.overworld().generator.caveFluidAt(i % 20 * 16, y, i / 20 * 16) == Blocks.f_49990_.m_49966_()).count();
    }

    private List<String> spawns(MobCategory category) {
        // Each spawner as id, weight and count range, for example "minecraft:zombie 143 4-4", in
        // the biome's order.
        return server.biomeSpawns(new ResourceLocation("plains")).getSpawner(category).stream().map(s -> s.f_48404_ + " " + s.m_142631_().m_146281_() + " " + s.f_48405_ + "-" + s.f_48406_).toList();
    }

    private List<String> pools(String table) {
        return server.getLootData().getLootTable(new ResourceLocation(table)).pools().stream().map(LootPool::name).toList();
    }

    /** The template's block entries with block entity data, each followed by its palette state. */
    private List<String> chests() {
        // Saves the loaded template into a new tag and keeps only block entries that carry an
        // "nbt" compound (list tag type 10). Each kept entry is joined with the palette entry its
        // state index points at.
        CompoundTag house = server.getStructureManager().get(new ResourceLocation(HOUSE)).orElseThrow().m_74618_(new CompoundTag());
        return house.m_128437_("blocks", 10).stream().map(t -> (CompoundTag) t).filter(b -> b.m_128441_("nbt"))
                .map(b -> (b + " " + house.m_128437_("palette", 10).m_128728_(b.m_128451_("state"))).replace('"', '\'')).toList();
    }

    private Item craft(Item ring, Item centre) {
        ItemStack[] grid = new ItemStack[9];
        // Grid slot 4 is the centre; the other eight slots take ring.
        for (int i = 0; i < 9; i++) grid[i] = new ItemStack(i == 4 ? centre : ring);
        return server.overworld().getRecipeManager().craft(server.overworld(), grid).m_41720_();
    }

    @Test
    void j30OreAttemptsIncludingCreatesOres() throws IOException {
        // Create is present, so its zinc ore is adjusted as well.
        boot("create", "");
        assertEquals("{'placement':[" + COUNT + "3}]}", json("placed_feature", "ore_iron"));
        assertEquals("{'placement':[" + COUNT + "6}]}", json("placed_feature", "ore_andesite_upper"));
        assertEquals("{'placement':[" + COUNT + "3}]}", json("placed_feature", "create:zinc_ore"));
    }

    @Test
    void j31OreHeightsMoveTheTopAndDiamondsWholeBand() throws IOException {
        boot("", "");
        assertEquals("{'placement':[" + COUNT + "3}," + HEIGHT.formatted(10, -12) + "]}", json("placed_feature", "ore_gold"));
        assertEquals("{'placement':[" + COUNT + "3}," + HEIGHT.formatted(18, 12) + "]}", json("placed_feature", "ore_diamond_large"));
    }

    @Test
    void j32CaveNoiseIsOffsetAndAirDiscardDivided() throws IOException {
        boot("", "");
        assertEquals("{'noise_router':{'final_density':{'type':'minecraft:min','argument1':{'type':'minecraft:add','argument1':" + CAVE
                + ",'argument2':-0.12}}}}", json("noise_settings", "overworld"));
        assertEquals("{'config':{'discard_chance_on_air_exposure':0.5}}", json("configured_feature", "ore_iron"));
    }

    @Test
    void j33VillagesAreSpacedCloser() throws IOException {
        boot("", "");
        assertEquals("{'placement':{'type':'minecraft:random_spread','spacing':24,'separation':8}}", json("structure_set", "villages"));
    }

    @Test
    void j34AboutHalfTheInteriorWaterDriesSurfaceAndLavaStay() throws IOException {
        boot("", "");
        // Between 140 and 260 of the 400 points at y 0, which is roughly half with some spread.
        long kept = waterCentres(0);
        assertTrue(kept > 140 && kept < 260, kept + " of 400 kept");
        assertEquals(400, waterCentres(60));
        // Deep at y -70 the state must be the default of Blocks.f_49991_.
        assertEquals(Blocks.f_49991_.m_49966_(), server.overworld().generator.caveFluidAt(0, -70, 0));
    }

    @Test
    void j36MonsterAndAnimalSpawnsAreReweighted() throws IOException {
        boot("", "");
        assertEquals(List.of("minecraft:zombie 143 4-4"), spawns(MobCategory.MONSTER));
        assertEquals(List.of("minecraft:sheep 30 4-8", "minecraft:rabbit 10 2-3"), spawns(MobCategory.CREATURE));
        // Compared with a tolerance of 1e-6 because 2/3 has no exact binary form.
        assertEquals(2.0 / 3, server.biomeSpawns(new ResourceLocation("plains")).getProbability(), 1e-6, "0.5 at total weight x2");
    }

    @Test
    void j37SkeletonsAndChestsGetPools() throws IOException {
        boot("", "");
        assertEquals(List.of("rebalance_arrows"), pools("entities/skeleton"));
        assertEquals(List.of("rebalance_bonus"), pools("chests/village/village_plains_house"));
        assertEquals(List.of("rebalance_bonus"), pools("chests/bastion_treasure"));
        // A fixed seed keeps the roll repeatable; the first item must be f_42412_ with a count of
        // 2 to 4.
        ItemStack arrows = server.getLootData().getLootTable(new ResourceLocation("entities/skeleton")).getRandomItems(RandomSource.create(1)).get(0);
        assertTrue(arrows.m_41720_() == Items.f_42412_ && arrows.m_41613_() >= 2 && arrows.m_41613_() <= 4);
    }

    @Test
    void j38AVillageHouseGetsAChestInACorner() throws IOException {
        boot("", "");
        String chest = chests().get(0);
        assertEquals(1, chests().size());
        // Interior x and z run 1 to 3 and y 1 is the first air layer, so the position pattern
        // accepts only the four interior corners; facing may be any horizontal direction.
        for (String part : List.of("pos:\\[[13],1,[13]]", "LootTable:'minecraft:chests/village/village_plains_house'", "Name:'minecraft:chest'", "facing:'(north|south|east|west)'"))
            assertTrue(chest.matches(".*" + part + ".*"), chest);
    }

    @Test
    void j39EightPlanksOrChestMaterialsAroundNothingMakeAChestWithQuark() throws IOException {
        boot("quark", "");
        assertEquals(Items.CHEST, craft(Items.OAK_PLANKS, Items.f_41852_));
        assertEquals(Items.CHEST, craft(Items.COBBLESTONE, Items.f_41852_));
        assertEquals(Items.f_41852_, craft(Items.OAK_PLANKS, Items.OAK_PLANKS));
        assertEquals(Items.f_41852_, craft(Items.DIRT, Items.f_41852_));
    }

    @Test
    void j40RapidStrikesScalesEpicFightAttacks() throws IOException {
        boot("epicfight", "");
        ServerPlayer player = host.login("Player");
        host.tick(10);
        host.client().clickText("Yes");
        host.tick(2);
        host.command(player, "/augment admin add Player rebalance:rapid_strikes");
        PlayerPatch<?> patch = PlayerPatch.of(player);
        for (InteractionHand hand : InteractionHand.values()) {
            // The off hand is 1.1 times the main-hand value: 4.4 x 1.1 = 4.84.
            AttackAnimation attack = new AttackAnimation(1.0F, new AttackAnimation.Phase(0, 1, hand));
            // Main hand: the augment's attack speed is taken out, then the play speed is scaled by 1 + 0.1.
            assertEquals(hand == InteractionHand.MAIN_HAND ? 4.4F : 4.84F, attack.getPlaySpeed(patch, attack), 1e-4F, hand.name());
        }
    }

    @Test
    void everyModuleOffLeavesItsDataAlone() throws IOException {
        // The trailing empty string makes join end the last name with " = false" too, giving lines
        // from "largeCaves = false" through "monsters = false". pack()'s unchanged values are then
        // expected everywhere.
        boot("quark,create", String.join(" = false\n", "largeCaves", "caveOres", "villageChests", "skeletonArrows", "ores", "create", "animals", "caves",
                "structures", "loot", "quarkChestFallback", "oreHeights", "monsters", ""));
        assertEquals("{'placement':[]}", json("placed_feature", "ore_andesite_upper"));
        assertEquals("{'placement':[" + HEIGHT.formatted(10, 20) + "]}", json("placed_feature", "ore_diamond_large"));
        assertTrue(json("noise_settings", "overworld").endsWith(CAVE + "}}}"));
        assertEquals("{'config':{'discard_chance_on_air_exposure':0.75}}", json("configured_feature", "ore_iron"));
        assertTrue(json("structure_set", "villages").contains("34"));
        assertEquals(400, waterCentres(0));
        assertEquals(List.of("minecraft:zombie 95 4-4"), spawns(MobCategory.MONSTER));
        assertEquals(List.of("minecraft:sheep 10 2-4", "minecraft:rabbit 10 2-3"), spawns(MobCategory.CREATURE));
        assertEquals(List.of(), pools("entities/skeleton"));
        assertEquals(List.of(), pools("chests/bastion_treasure"));
        // No template block carries block entity data.
        assertEquals(List.of(), chests());
        assertEquals(Items.f_41852_, craft(Items.OAK_PLANKS, Items.f_41852_));
    }

    @Test
    void withoutTheOptionalModsTheirPartsStayOff() throws IOException {
        boot("", "");
        assertEquals("{'placement':[]}", json("placed_feature", "ore_andesite_upper"));
        assertEquals(Items.f_41852_, craft(Items.OAK_PLANKS, Items.f_41852_));
        // Without epicfight present, no player patch exists for the logged-in player.
        assertNull(PlayerPatch.of(host.login("Player")));
    }
}
