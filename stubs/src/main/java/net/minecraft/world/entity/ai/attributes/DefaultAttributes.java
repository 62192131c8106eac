// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/**
 * The attribute set of each living entity type: the set the attribute creation event put for it
 * (or the host's own set for its types), plus what the modification event added. Built on each
 * request, so attributes registered later (Forge's) are included.
 */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> PUT = new HashMap<>();
    private static final Map<EntityType<?>, Map<Attribute, Double>> ADDED = new HashMap<>();

    private DefaultAttributes() {
    }

    public static synchronized AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier put = PUT.get(type);
        AttributeSupplier.Builder builder;
        if (put != null) builder = new AttributeSupplier.Builder(put);
        else if (type == EntityType.f_20532_) builder = Player.createAttributes();
        else if (type == EntityType.f_20517_) builder = Rabbit.createAttributes();
        else if (type == EntityType.f_20501_) builder = Zombie.createAttributes();
        else builder = LivingEntity.createLivingAttributes();
        ADDED.getOrDefault(type, Map.of()).forEach(builder::m_22268_);
        return builder.m_22265_();
    }

    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        PUT.put(type, supplier);
    }

    /** Adds one attribute to the type's set, at the given base or the attribute's default. */
    public static synchronized void add(EntityType<? extends LivingEntity> type, Attribute attribute, @Nullable Double base) {
        ADDED.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, base != null ? base : attribute.m_22082_());
    }
}
