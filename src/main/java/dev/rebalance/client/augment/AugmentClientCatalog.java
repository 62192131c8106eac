/*
 * Holds the client's copy of the augment definitions the server sends as a JSON array. Until
 * receive succeeds, get falls back to AugmentRegistry and active treats every id as active.
 * receive parses into Display records and swaps all three fields together, then refreshes any open
 * augment screen. clear, called from AugmentClientState.clear on logout, restores the fallback
 * behaviour.
 */
package dev.rebalance.client.augment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.rebalance.system.augment.Augment;
import dev.rebalance.system.augment.AugmentRarity;
import dev.rebalance.system.augment.AugmentRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/** Augment catalog received from the server; falls back to the registry until one arrives. */
public final class AugmentClientCatalog {
	/**
	 * Always replaced as a whole, never mutated, so readers see either the old or the new catalog.
	 */
	private static Map<ResourceLocation, Augment> catalog = Map.of();
	private static Set<ResourceLocation> active = Set.of();
	private static boolean received;

	/**
	 * Display-only Augment whose accessors come straight from the record components; icon builds a
	 * fresh one-item stack on each call.
	 */
	private record Display(ResourceLocation id, AugmentRarity rarity, int selectionWeight,
			int maxStacks, Item item, Component name, Component description) implements Augment {
		@Override public ItemStack icon() { return new ItemStack(item); }
	}

	public static Optional<Augment> get(ResourceLocation id) {
		// Once a catalog has arrived, an id missing from the server list yields empty even if it
		// is registered locally.
		return received ? Optional.ofNullable(catalog.get(id)) : AugmentRegistry.get(id);
	}
	/**
	 * Before receipt every id counts as active, so AugmentClientState.getStack still reads owned
	 * entries.
	 */
	public static boolean active(ResourceLocation id) { return !received || active.contains(id); }
	public static void clear() { catalog = Map.of(); active = Set.of(); received = false; }

	public static void receive(String json) {
		var next = new LinkedHashMap<ResourceLocation, Augment>(); var flags = new HashSet<ResourceLocation>();
		JsonArray array = JsonParser.parseString(json).getAsJsonArray();
		// More than 256 entries are rejected, for example 257. A missing field or an unknown
		// rarity throws inside the loop, and because next and flags are local, the previous
		// catalog stays in place.
		if (array.size() > 256) throw new IllegalArgumentException("Too many augments");
		for (JsonElement element : array) {
			JsonObject o = element.getAsJsonObject(); ResourceLocation id = new ResourceLocation(o.get("id").getAsString());
			// An icon id with no registered item falls back to Items.f_42686_ instead of failing.
			Item icon = ForgeRegistries.ITEMS.getValue(new ResourceLocation(o.get("icon").getAsString()));
			next.put(id, new Display(id, AugmentRarity.valueOf(o.get("rarity").getAsString()), o.get("weight").getAsInt(),
					o.get("max").getAsInt(), icon == null ? Items.f_42686_ : icon,
					Component.Serializer.m_130701_(o.get("name").getAsString()), Component.Serializer.m_130701_(o.get("description").getAsString())));
			if (o.get("active").getAsBoolean()) flags.add(id);
		}
		// The state is published only after every entry parsed, and the open screen is refreshed
		// without opening a closed one.
		catalog = Collections.unmodifiableMap(next); active = Set.copyOf(flags); received = true; AugmentClientState.refresh();
	}
}
