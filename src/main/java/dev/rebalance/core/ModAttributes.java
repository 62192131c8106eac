/*
 * Registers one ranged attribute under the rebalance namespace and, when attribute modifications
 * are collected on the mod bus, adds it to one vanilla entity type. HOOK_RANGE only resolves once
 * ATTRIBUTES has run its registration, so modify depends on that happening first.
 */
package dev.rebalance.core;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Custom attributes added by the mod; the hook range is attached to players.
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "rebalance");
    /**
     * The default is 32 and the range is 0 to 256. The supplier is not run at class load but when
     * the deferred register fires.
     */
    public static final RegistryObject<Attribute> HOOK_RANGE = ATTRIBUTES.register("hook_range",
            () -> new RangedAttribute("attribute.rebalance.hook_range", 32.0D, 0.0D, 256.0D).m_22084_(true));

    @SubscribeEvent
    public static void modify(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20532_, HOOK_RANGE.get());
    }
}
