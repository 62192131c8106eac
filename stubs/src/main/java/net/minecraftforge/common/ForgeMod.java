// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Forge's own attributes, registered under "forge" like a mod's, and the entities that get them. */
public class ForgeMod {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "forge");

    public static final RegistryObject<Attribute> SWIM_SPEED = ATTRIBUTES.register("swim_speed",
            () -> new RangedAttribute("forge.swim_speed", 1.0, 0.0, 1024.0).m_22084_(true));
    public static final RegistryObject<Attribute> ENTITY_GRAVITY = ATTRIBUTES.register("entity_gravity",
            () -> new RangedAttribute("forge.entity_gravity", 0.08, -8.0, 8.0).m_22084_(true));
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = ATTRIBUTES.register("step_height_addition",
            () -> new RangedAttribute("forge.step_height", 0.0, -512.0, 512.0).m_22084_(true));
    public static final RegistryObject<Attribute> BLOCK_REACH = ATTRIBUTES.register("block_reach",
            () -> new RangedAttribute("forge.block_reach", 4.5, 0.0, 1024.0).m_22084_(true));
    public static final RegistryObject<Attribute> ENTITY_REACH = ATTRIBUTES.register("entity_reach",
            () -> new RangedAttribute("forge.entity_reach", 3.0, 0.0, 1024.0).m_22084_(true));

    /** Adds swim speed, gravity and step height to a living entity's set, once registered. */
    public static void addLivingAttributes(AttributeSupplier.Builder builder) {
        addIfRegistered(builder, SWIM_SPEED);
        addIfRegistered(builder, ENTITY_GRAVITY);
        addIfRegistered(builder, STEP_HEIGHT_ADDITION);
    }

    /** Adds block and entity reach to a player's set, once registered. */
    public static void addPlayerAttributes(AttributeSupplier.Builder builder) {
        addIfRegistered(builder, BLOCK_REACH);
        addIfRegistered(builder, ENTITY_REACH);
    }

    private static void addIfRegistered(AttributeSupplier.Builder builder, RegistryObject<Attribute> attribute) {
        if (attribute.isPresent()) builder.m_22266_(attribute.get());
    }
}
