// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** The attributes an entity type has, with their base values. */
public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    public AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    public boolean hasAttribute(Attribute attribute) {
        return baseValues.containsKey(attribute);
    }

    public Map<Attribute, Double> baseValues() {
        return baseValues;
    }

    /** A new instance at the supplied base value, or null when the type lacks the attribute. */
    @Nullable
    public AttributeInstance createInstance(Attribute attribute) {
        Double base = baseValues.get(attribute);
        if (base == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute, i -> { });
        instance.m_22100_(base);
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            baseValues.putAll(from.baseValues);
        }

        public Builder m_22266_(Attribute attribute) {
            baseValues.put(attribute, attribute.m_22082_());
            return this;
        }

        public Builder m_22268_(Attribute attribute, double value) {
            baseValues.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(baseValues);
        }
    }
}
