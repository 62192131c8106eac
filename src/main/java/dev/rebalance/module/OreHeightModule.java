/*
 * Moves the height range of selected ore placed features in the "minecraft" namespace when
 * ORE_HEIGHTS is on. transform picks a shift amount from the file path. It then edits each uniform
 * or trapezoid height_range modifier in the placement list. Iron, gold and redstone move only
 * their upper bound, while diamond moves both bounds so its whole range slides by DIAMOND_SHIFT.
 */
package dev.rebalance.module;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.rebalance.config.BalanceConfig;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class OreHeightModule {
    private static final Set<String> TARGETS = Set.of(
        "ore_iron_middle", "ore_iron_small", "ore_gold", "ore_redstone",
        "ore_diamond", "ore_diamond_large", "ore_diamond_buried");

    public static boolean targets(ResourceLocation file) {
        return BalanceConfig.ORE_HEIGHTS.get()
            && file.m_135827_().equals("minecraft")
            && TARGETS.stream()
            .anyMatch(name -> file.m_135815_().equals("worldgen/placed_feature/" + name + ".json"));
    }

    public static void transform(ResourceLocation file, JsonObject json) {
        if (!json.has("placement")) {
            return;
        }

        String name = file.m_135815_();
        // Diamond is tested first. Any path that matches none of diamond, iron or gold falls
        // through to REDSTONE_HEIGHT, and among TARGETS that is only ore_redstone.
        boolean diamond = name.contains("ore_diamond");
        int amount = diamond ? BalanceConfig.DIAMOND_SHIFT.get()
            : name.contains("ore_iron") ? BalanceConfig.IRON_HEIGHT.get()
            : name.contains("ore_gold") ? BalanceConfig.GOLD_HEIGHT.get()
            : BalanceConfig.REDSTONE_HEIGHT.get();

        for (JsonElement element : json.getAsJsonArray("placement")) {
            if (!element.isJsonObject()) {
                continue;
            }

            JsonObject placement = element.getAsJsonObject();
            if (!placement.has("type") || !placement.get("type").getAsString().equals("minecraft:height_range")) {
                continue;
            }

            // Gson yields null here when height is absent, and the next check turns that into a
            // skip.
            JsonObject height = placement.getAsJsonObject("height");
            if (height == null || !height.has("type")) {
                continue;
            }

            String type = height.get("type").getAsString();
            if (!type.equals("minecraft:uniform") && !type.equals("minecraft:trapezoid")) {
                continue;
            }

            shiftAnchor(height, "max_inclusive", amount);
            if (diamond) {
                shiftAnchor(height, "min_inclusive", amount);
            }
        }
    }

    private static void shiftAnchor(JsonObject height, String key, int amount) {
        // Missing or non-object anchors are left unchanged.
        if (!height.has(key) || !height.get(key).isJsonObject()) {
            return;
        }

        JsonObject anchor = height.getAsJsonObject(key);
        for (String kind : new String[]{"absolute", "above_bottom", "below_top"}) {
            if (anchor.has(kind)) {
                // A positive amount raises the anchor in every form. An absolute of 16 with amount
                // 8 becomes 24, while a below_top of 10 becomes 2 because that value counts down
                // from the top. Only the first form found is changed.
                anchor.addProperty(kind, anchor.get(kind).getAsInt() + (kind.equals("below_top") ? -amount : amount));
                return;
            }
        }
    }

    private OreHeightModule() {
    }
}
