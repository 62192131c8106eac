/*
 * Loads augment definitions from the "augments" data folder on each resource reload, overlaying
 * them on the built-in augments and installing the merged set in AugmentRegistry. After a datapack
 * sync, reconcile brings each player's attribute modifiers, owned augments and pending offer in
 * line with the new registry, and the player's state is then sent to the client. Static fields
 * hold the raw definitions, a reload counter and a log-once set shared across reloads.
 */
package dev.rebalance.system.augment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import dev.rebalance.network.AugmentNetwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "rebalance")
public final class AugmentDataLoader extends SimpleJsonResourceReloadListener {
    private static final Logger LOG = LogUtils.getLogger();
    /**
     * Ids already reported by warnMissing; cleared on each reload so a still-missing function is
     * logged again once per load.
     */
    private static final Set<ResourceLocation> MISSING = new HashSet<>();
    /**
     * Incremented once per successful replace, so a reader can tell whether the registry changed
     * since it last looked.
     */
    public static long revision;
    private static Map<ResourceLocation, JsonElement> definitions = Map.of();

    public static Map<ResourceLocation, JsonElement> definitions() {
        return definitions;
    }

    public AugmentDataLoader() {
        super(new Gson(), "augments");
    }

    @SubscribeEvent
    public static void add(AddReloadListenerEvent event) {
        event.addListener(new AugmentDataLoader());
    }

    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller profiler) {
        replace(resources);
    }

    public static void replace(Map<ResourceLocation, JsonElement> resources) {
        LinkedHashMap<ResourceLocation, Augment> loaded = new LinkedHashMap<>(AugmentRegistry.builtins());
        // Sorting by key makes the order of entries, and which new ids fall past the cap, the same
        // on every load.
        resources.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
            try {
                // Only new ids count toward the cap; overriding an existing id is always allowed.
                // With 250 built-ins, the first 6 new ids bring the map to 256 and every later new
                // id is rejected.
                if (!loaded.containsKey(entry.getKey()) && loaded.size() >= 256)
                    throw new IllegalArgumentException("Maximum 256 augments");
                // The put runs only after DataAugment constructs, so a malformed file leaves the
                // built-in with that id in place, or no entry if none exists.
                loaded.put(entry.getKey(), new DataAugment(entry.getKey(), entry.getValue().getAsJsonObject(), AugmentRegistry.builtins().get(entry.getKey())));
            } catch (RuntimeException e) {
                LOG.error("Invalid augment definition {}: {}; using built-in fallback if present", entry.getKey(), e.getMessage());
            }
        });
        definitions = Map.copyOf(resources);
        AugmentRegistry.replaceData(loaded);
        MISSING.clear();
        revision++;
        LOG.info("Loaded {} augment definitions ({} datapack files)", loaded.size(), resources.size());
    }

    public static void warnMissing(ResourceLocation id) {
        if (MISSING.add(id)) LOG.error("Augment function missing: {}", id);
    }

    public static void reconcile(ServerPlayer player) {
        // Strip datapack-applied attribute modifiers before re-synchronizing owned augments
        for (var attribute : ForgeRegistries.ATTRIBUTES) {
            var instance = player.m_21051_(attribute);
            if (instance == null) continue;
            // The modifiers are copied into a new list before removal so the instance's own
            // collection is not changed while being iterated.
            for (AttributeModifier modifier : new ArrayList<>(instance.m_22122_()))
                if (modifier.m_22214_().startsWith("Rebalance datapack: ")) instance.m_22120_(modifier.m_22209_());
        }
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        for (Map.Entry<ResourceLocation, Integer> owned : data.getOwned().entrySet())
            AugmentRegistry.get(owned.getKey()).ifPresent(augment -> {
                // Where AugmentWorldPolicy forbids augments, owned ones are removed from the
                // player but kept in saved data for later.
                if (AugmentWorldPolicy.allowed(player)) augment.synchronize(player, owned.getValue());
                else augment.onRemoved(player);
            });
        // A pending offer is dropped entirely if any choice is unavailable, unknown, or no longer
        // offerable to this player.
        if (data.hasPendingOffer() && data.getPendingOffer().stream().anyMatch(id -> !AugmentRegistry.isAvailable(id)
                || AugmentRegistry.get(id).map(augment -> !augment.canOffer(player, data)).orElse(true))) {
            data.clearPendingOffer();
            saved.m_77762_();
        }
        // A fresh offer is rolled only when none is pending and an opportunity remains; a failed
        // roll is ignored, leaving no offer.
        if (!data.hasPendingOffer() && data.hasSelectionOpportunity()) {
            try {
                AugmentSelectionService.offer(player, false);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @SubscribeEvent
    public static void sync(OnDatapackSyncEvent event) {
        // A null player means the sync covers every online player; otherwise only the given one.
        var players = event.getPlayer() == null ? event.getPlayerList().m_11314_() : List.of(event.getPlayer());
        for (ServerPlayer player : players) {
            reconcile(player);
            AugmentNetwork.sendState(player, false);
        }
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller profiler) {
        apply(resources, manager, profiler);
    }
}
