// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * One attribute of one entity: a base value and modifiers. The value is the base plus every
 * ADDITION, then each MULTIPLY_BASE adds amount x that sum, then each MULTIPLY_TOTAL multiplies by
 * (1 + amount); the attribute then clamps the result.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            setDirty();
        }
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public Set<AttributeModifier> m_22122_() {
        return Set.copyOf(modifiers.values());
    }

    /** Adds a modifier that is not saved with the entity. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        setDirty();
    }

    /** Adds a modifier that is saved with the entity. */
    public void m_22125_(AttributeModifier modifier) {
        m_22118_(modifier);
        permanent.add(modifier.m_22209_());
    }

    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            permanent.remove(id);
            setDirty();
        }
    }

    public double m_22135_() {
        if (dirty) {
            cachedValue = calculateValue();
            dirty = false;
        }
        return cachedValue;
    }

    private double calculateValue() {
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.ADDITION) base += modifier.m_22218_();
        }
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * modifier.m_22218_();
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + modifier.m_22218_();
        }
        return attribute.sanitizeValue(value);
    }

    private void setDirty() {
        dirty = true;
        onDirty.accept(this);
    }

    /** Base value and permanent modifiers. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("Base", baseValue);
        // Permanent modifiers go in a compound keyed by UUID string; the game writes a list whose
        // entries carry the UUID, and also saves the attribute's registry name.
        CompoundTag saved = new CompoundTag();
        for (UUID id : permanent) {
            AttributeModifier modifier = modifiers.get(id);
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Name", modifier.m_22214_());
            entry.m_128347_("Amount", modifier.m_22218_());
            entry.m_128405_("Operation", modifier.getOperation().ordinal());
            saved.m_128365_(id.toString(), entry);
        }
        tag.m_128365_("Modifiers", saved);
        return tag;
    }

    public void load(CompoundTag tag) {
        baseValue = tag.m_128459_("Base");
        CompoundTag saved = tag.m_128469_("Modifiers");
        for (String key : saved.m_128431_()) {
            CompoundTag entry = saved.m_128469_(key);
            UUID id = UUID.fromString(key);
            m_22120_(id);
            m_22125_(new AttributeModifier(id, entry.m_128461_("Name"), entry.m_128459_("Amount"),
                    AttributeModifier.Operation.values()[entry.m_128451_("Operation")]));
        }
        setDirty();
    }
}
