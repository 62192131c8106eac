// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.util.RandomSource;

/** A number a loot table draws, such as a count or a number of rolls. */
public interface NumberProvider {
    int getInt(RandomSource random);

    /** A plain number, or {"type": "minecraft:uniform", "min", "max"}, or {"type": "minecraft:constant", "value"}. */
    static NumberProvider fromJson(JsonElement json) {
        if (!json.isJsonObject()) return ConstantValue.m_165692_(json.getAsFloat());
        JsonObject o = json.getAsJsonObject();
        return o.has("value") ? ConstantValue.m_165692_(o.get("value").getAsFloat())
                : UniformGenerator.m_165780_(o.get("min").getAsFloat(), o.get("max").getAsFloat());
    }
}
