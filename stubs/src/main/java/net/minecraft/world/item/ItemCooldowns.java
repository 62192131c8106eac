// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item use cooldowns of a player, counted in its own ticks. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) {
        endTicks.put(item, tickCount + ticks);
    }

    public boolean m_41519_(Item item) {
        return endTicks.getOrDefault(item, tickCount) > tickCount;
    }

    public void m_41518_() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
