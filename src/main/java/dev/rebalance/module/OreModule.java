/*
 * Makes selected ore placed features run more often by putting a count modifier at the front of
 * their placement list. targets accepts "minecraft" ores from ORES when that option is on. It
 * accepts the andesite and zinc features only when CREATE is on and the create mod is loaded.
 * transform applies ANDESITE_MULTIPLIER to andesite paths and ORE_MULTIPLIER to everything else.
 */
package dev.rebalance.module;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.rebalance.config.BalanceConfig;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public final class OreModule {
    private static final Set<String> ORES = Set.of("coal", "copper", "iron", "gold", "redstone", "emerald", "diamond");

    public static boolean targets(ResourceLocation file) {
        String path = file.m_135815_();
        if (!path.startsWith("worldgen/placed_feature/")) {
            return false;
        }

        String name = path.substring("worldgen/placed_feature/".length()).replace(".json", "");
        if (file.m_135827_().equals("minecraft")) {
            if (BalanceConfig.ORES.get()
                && ORES.stream().anyMatch(ore -> name.equals("ore_" + ore) || name.startsWith("ore_" + ore + "_"))) {
                return true;
            }
            return BalanceConfig.CREATE.get()
                && ModList.get().isLoaded("create")
                && (name.equals("ore_andesite_upper") || name.equals("ore_andesite_lower"));
        }

        return BalanceConfig.CREATE.get()
            && ModList.get().isLoaded("create")
            && file.m_135827_().equals("create")
            && name.equals("zinc_ore");
    }

    public static void transform(JsonObject json) {
        // Without an id there is no path to test, so this overload always uses ORE_MULTIPLIER.
        transform(null, json);
    }

    public static void transform(ResourceLocation id, JsonObject json) {
        if (!json.has("placement") || !json.get("placement").isJsonArray()) {
            return;
        }

        int multiplier = id == null || !id.m_135815_().contains("ore_andesite_")
            ? BalanceConfig.ORE_MULTIPLIER.get() : BalanceConfig.ANDESITE_MULTIPLIER.get();
        // A multiplier of 1 would only add a count of 1, so the list is left alone.
        if (multiplier == 1) {
            return;
        }

        // With multiplier 3 and placement [A, B], the result is [count 3, A, B]. The count goes
        // first so the existing modifiers apply to each of its positions.
        JsonArray result = new JsonArray();
        JsonObject count = new JsonObject();
        count.addProperty("type", "minecraft:count");
        count.addProperty("count", multiplier);
        result.add(count);
        json.getAsJsonArray("placement").forEach(result::add);
        json.add("placement", result);
    }

    private OreModule() {
    }
}
