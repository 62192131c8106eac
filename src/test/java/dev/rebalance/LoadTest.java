package dev.rebalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import dev.rebalance.config.AugmentConfig;
import dev.rebalance.config.BalanceConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class LoadTest {
    @TempDir
    Path dir;

    /**
     * Keeps only keys in the rebalance namespace and returns their paths in the registry's own key
     * order, which the exact-list asserts depend on.
     */
    private static List<String> ours(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals("rebalance")).map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void theHostLoadsTheModLikeForge() throws Exception {
        Host host = Host.boot(dir);
        try {
            ServerPlayer player = host.login("Player");
            // Exact lists: an added, removed or reordered registration fails the assert.
            assertEquals(List.of("allow_augments", "deny_augments", "augment_snowball"), ours(ForgeRegistries.ITEMS));
            assertEquals(List.of("meat_hook", "honor_guard", "kill_team", "squad_arrow", "augment_snowball", "rolling_snowball",
                    "bee_missile", "king_bee"), ours(ForgeRegistries.ENTITY_TYPES));
            // The player's hook_range attribute must resolve to 32.0.
            assertEquals(32.0, player.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("rebalance", "hook_range"))).m_22135_());
            assertEquals(List.of("quark_chest_fallback"), ours(ForgeRegistries.RECIPE_SERIALIZERS));
            assertEquals(List.of("animals", "monsters"), ours(ForgeRegistries.BIOME_MODIFIER_SERIALIZERS));

            String augments = Files.readString(dir.resolve("config/rebalance-augments.toml"));
            // Each expected line doubles as the failure message, naming the line that is missing.
            for (String line : List.of("initialChoices = 1", "killRewards = true", "periodDays = 3")) assertTrue(augments.contains(line), line);
            assertTrue(Files.readString(dir.resolve("config/rebalance-common.toml")).contains("monsterSpawnCap = 140"));
            assertEquals(140, BalanceConfig.MONSTER_CAP_LIMIT.get());
            assertEquals(List.of(1, true, 3, 10), List.of(AugmentConfig.INITIAL_CHOICES.get(), AugmentConfig.KILL_REWARDS.get(),
                    AugmentConfig.PERIOD_DAYS.get(), AugmentConfig.INITIAL_KILL_GOAL.get()));

            Map<String, String> channels = new HashMap<>();
            // Builds, per channel name, a string of "id=PacketSimpleName" pairs joined by spaces,
            // so both the ids and the packet classes are compared.
            for (SimpleChannel channel : NetworkRegistry.getChannels())
                channels.put(channel.getName().toString(), channel.getRegistrations().entrySet().stream()
                        .map(e -> e.getKey() + "=" + e.getValue().type().getSimpleName()).collect(Collectors.joining(" ")));
            assertEquals("0=State 1=Choose", channels.get("rebalance:world_decision"));
            // Packet ids follow registration order, so inserting a packet anywhere but the end
            // shifts later ids and fails this check.
            assertEquals("0=FireHookPacket 1=SyncAugmentCatalogPacket 2=RequestAugmentStatePacket 3=SelectAugmentPacket "
                    + "4=MeatHookWallStepPacket 5=SyncAugmentStatePacket 6=SyncScoutHighlightsPacket", channels.get("rebalance:augments"));

            Map<String, Integer> keys = new HashMap<>();
            for (KeyMapping key : host.client().f_91066_.keyMappings) keys.put(key.getName(), key.getKey().getValue());
            // Compares the raw key values from getKey().getValue() for the mod's two mappings and
            // for one vanilla mapping.
            assertEquals(85, keys.get("key.rebalance.open_augments"));
            assertEquals(69, keys.get("key.rebalance.fire_hook"));
            assertEquals(73, keys.get("key.inventory"));
            assertEquals(8, host.client().getEntityRenderDispatcher().getRenderers().size());
        } finally {
            host.stop();
        }
    }

    @Test
    void aValueOutOfRangeIsReplacedByTheDefault() throws Exception {
        Path file = dir.resolve("config/rebalance-augments.toml");
        // The file is written before boot, so the host reads it instead of generating defaults.
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[awards]\ninitialChoices = -5\nperiodDays = 7\n");
        Host host = Host.boot(dir);
        try {
            // -5 is out of range and falls back to the default 1, while 7 is accepted as written.
            assertEquals(1, AugmentConfig.INITIAL_CHOICES.get());
            assertEquals(7, AugmentConfig.PERIOD_DAYS.get());
            // The corrected value is also written back to the file.
            assertTrue(Files.readString(file).contains("initialChoices = 1"));
        } finally {
            host.stop();
        }
    }
}
