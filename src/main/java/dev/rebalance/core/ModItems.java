/*
 * Registers three items in the rebalance namespace: two AugmentDecisionItem instances that differ
 * only in the boolean passed, and the snowball item that AugmentSnowballEntity returns as its
 * item.
 */
package dev.rebalance.core;

import dev.rebalance.item.AugmentDecisionItem;
import dev.rebalance.item.AugmentSnowballItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "rebalance");

    /**
     * The true and false arguments are the only difference between the allow and deny items.
     */
    public static final RegistryObject<Item> ALLOW_AUGMENTS = ITEMS.register("allow_augments",
            () -> new AugmentDecisionItem(true));
    public static final RegistryObject<Item> DENY_AUGMENTS = ITEMS.register("deny_augments",
            () -> new AugmentDecisionItem(false));
    public static final RegistryObject<Item> AUGMENT_SNOWBALL = ITEMS.register("augment_snowball",
            () -> new AugmentSnowballItem(new Item.Properties().m_41487_(1)));
}
