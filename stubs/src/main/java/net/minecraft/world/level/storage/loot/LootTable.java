// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public void addPool(LootPool pool) {
        pools.add(pool);
    }

    public List<LootPool> pools() {
        return List.copyOf(pools);
    }

    /** Every pool rolled once. */
    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(items::add, random);
        return items;
    }

    /**
     * Rolls the table with the seed, or else a fresh random, and puts each stack in a random empty
     * slot of the container; what finds none is lost.
     */
    public void fill(Container container, LootParams params, long seed) {
        RandomSource random = seed == 0L ? RandomSource.create() : RandomSource.create(seed);
        List<ItemStack> loot = getRandomItems(random);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) empty.add(i);
        for (ItemStack stack : loot) {
            if (!stack.m_41619_() && !empty.isEmpty()) container.m_6836_(empty.remove(random.m_188503_(empty.size())), stack);
        }
    }

    /** A table's JSON: pools of rolls and entries; item entries (by name, weight, set_count functions) are read, others skipped. */
    public static LootTable fromJson(JsonObject json) {
        LootTable table = new LootTable();
        for (JsonElement p : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray()) {
            JsonObject pool = p.getAsJsonObject();
            LootPool.Builder builder = LootPool.m_79043_().m_165133_(NumberProvider.fromJson(pool.get("rolls")));
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                Item item = entry.has("name") ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString())) : null;
                if (item == null || !entry.get("type").getAsString().equals("minecraft:item")) continue;
                LootItem.Builder built = LootItem.m_79579_(item).m_79707_(entry.has("weight") ? entry.get("weight").getAsInt() : 1);
                for (JsonElement f : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray())
                    if (f.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count"))
                        built.m_79078_(SetItemCountFunction.m_165412_(NumberProvider.fromJson(f.getAsJsonObject().get("count"))));
                builder.m_79076_(built);
            }
            table.addPool(builder.m_79082_());
        }
        return table;
    }
}
