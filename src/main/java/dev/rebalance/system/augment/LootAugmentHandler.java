/*
 * Holds the identifiers of three loot augments in the "rebalance" namespace. Other code uses them
 * to look up stacks.
 */
package dev.rebalance.system.augment;

import net.minecraft.resources.ResourceLocation;

/** Identifiers of the loot augments. */
public final class LootAugmentHandler {
    public static final ResourceLocation METICULOUS = id("meticulous");
    public static final ResourceLocation APPRAISER = id("appraiser");
    public static final ResourceLocation TOMB_RAIDER = id("tomb_raider");
    private LootAugmentHandler() { }
    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
