/*
 * Makes the village and nether complex structure sets denser when STRUCTURES is on by shrinking
 * the spacing of their random_spread placement.
 */
package dev.rebalance.module;

import com.google.gson.JsonObject;

import dev.rebalance.config.BalanceConfig;

import net.minecraft.resources.ResourceLocation;

public final class StructureModule {
    public static boolean targets(ResourceLocation file) {
        return BalanceConfig.STRUCTURES.get()
            && file.m_135827_().equals("minecraft")
            && (file.m_135815_().equals("worldgen/structure_set/villages.json")
            || file.m_135815_().equals("worldgen/structure_set/nether_complexes.json"));
    }

    public static void transform(JsonObject json) {
        if (!json.has("placement")) {
            return;
        }

        JsonObject placement = json.getAsJsonObject("placement");
        if (!placement.has("type") || !placement.get("type").getAsString().equals("minecraft:random_spread")) {
            return;
        }

        int spacing = placement.get("spacing").getAsInt();
        int separation = placement.get("separation").getAsInt();
        // Spacing is divided by the square root of the multiplier because density per area goes
        // with spacing squared. Spacing 34 at multiplier 2 gives 24; at 100 it gives 3, which is
        // raised to separation + 1, or 9 for a separation of 8.
        placement.addProperty("spacing", Math.max(separation + 1,
            (int) Math.round(spacing / Math.sqrt(BalanceConfig.STRUCTURE_MULTIPLIER.get()))));
    }

    private StructureModule() {
    }
}
