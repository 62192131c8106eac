// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats {
    /** ITEM_USED: awarded when an item is used */
    public static final StatType<Item> f_12982_ = new StatType<>(new ResourceLocation("minecraft", "used"));
}
