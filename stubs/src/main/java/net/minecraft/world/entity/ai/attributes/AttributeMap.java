// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/** The attribute instances of one entity, made from its type's supplier when first asked for. */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    @Nullable
    public AttributeInstance getInstance(Attribute attribute) {
        // Instances get a no-op change callback, so no changed attributes are tracked for syncing,
        // unlike the game's map.
        return instances.computeIfAbsent(attribute, a -> supplier.createInstance(a));
    }

    public boolean hasAttribute(Attribute attribute) {
        return instances.get(attribute) != null || supplier.hasAttribute(attribute);
    }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }

    /** Instances keyed by the attribute's description id. */
    public CompoundTag save() {
        // The game writes a list here, not a compound.
        CompoundTag tag = new CompoundTag();
        for (AttributeInstance instance : instances.values()) {
            if (instance != null) tag.m_128365_(instance.getAttribute().getDescriptionId(), instance.save());
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        for (Attribute attribute : supplier.baseValues().keySet()) {
            if (tag.m_128441_(attribute.getDescriptionId())) {
                AttributeInstance instance = getInstance(attribute);
                if (instance != null) instance.load(tag.m_128469_(attribute.getDescriptionId()));
            }
        }
    }
}
