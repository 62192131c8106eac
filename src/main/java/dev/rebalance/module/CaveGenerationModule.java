/*
 * Rewrites worldgen JSON in the "minecraft" namespace. targets accepts three noise settings files
 * when LARGE_CAVES is on and ore_ configured features when CAVE_ORES is on, and transform edits
 * whichever kind it is given. Ore features get discard_chance_on_air_exposure divided by
 * AIR_EXPOSURE_DIVISOR. Noise settings get every cave_cheese noise inside final_density shifted
 * down by CAVE_OFFSET through a recursive walk.
 */
package dev.rebalance.module;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.rebalance.config.BalanceConfig;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class CaveGenerationModule {
    public static boolean targets(ResourceLocation file) {
        if (!file.m_135827_().equals("minecraft")) {
            return false;
        }
        String path = file.m_135815_();
        return (BalanceConfig.LARGE_CAVES.get() && (
            path.equals("worldgen/noise_settings/overworld.json")
                || path.equals("worldgen/noise_settings/large_biomes.json")
                || path.equals("worldgen/noise_settings/amplified.json")))
            || (BalanceConfig.CAVE_ORES.get() && path.startsWith("worldgen/configured_feature/ore_"));
    }

    public static void transform(ResourceLocation file, JsonObject json) {
        // Any path outside configured_feature is handled as a noise settings file, since those are
        // the only two kinds targets accepts.
        if (file.m_135815_().startsWith("worldgen/configured_feature/")) {
            if (!json.has("config")) {
                return;
            }
            JsonObject config = json.getAsJsonObject("config");
            if (config.has("discard_chance_on_air_exposure")) {
                // A chance of 0.5 with a divisor of 2 becomes 0.25; features without this key are
                // left alone.
                config.addProperty("discard_chance_on_air_exposure",
                    config.get("discard_chance_on_air_exposure").getAsDouble()
                        / BalanceConfig.AIR_EXPOSURE_DIVISOR.get());
            }
            return;
        }

        if (!json.has("noise_router")) {
            return;
        }

        JsonObject router = json.getAsJsonObject("noise_router");
        // adjust may return a new wrapper object, so its result is written back rather than
        // relying on an in-place edit.
        router.add("final_density", adjust(router.get("final_density")));
    }

    private static JsonElement adjust(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();

            // A matching node is wrapped in an add node whose second argument is -CAVE_OFFSET, so
            // an offset of 0.2 adds -0.2 to the noise. The wrapped node is returned without
            // walking into it.
            if (object.has("type")
                && object.get("type").getAsString().equals("minecraft:noise")
                && object.has("noise")
                && object.get("noise").getAsString().equals("minecraft:cave_cheese")) {
                JsonObject adjusted = new JsonObject();
                adjusted.addProperty("type", "minecraft:add");
                adjusted.add("argument1", object);
                adjusted.addProperty("argument2", -BalanceConfig.CAVE_OFFSET.get());
                return adjusted;
            }

            // The keys are copied first so that replacing values does not walk the live key set
            // while it is being written to.
            for (String key : List.copyOf(object.keySet())) {
                object.add(key, adjust(object.get(key)));
            }
            return object;
        }

        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, adjust(array.get(i)));
            }
        }

        // Primitive and null elements come back unchanged.
        return element;
    }
}
