package dev.rebalance.system.augment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Exposes the attack-speed amount granted by the Rapid Strikes augment and the
 * attack speed the entity would have without it.
 */
public final class AttackSpeedBonus {
    /**
     * Derived from a fixed name, so the id is identical on every run.
     */
    public static final UUID MODIFIER_ID = UUID.nameUUIDFromBytes(
            "augment:rebalance:rapid_strikes"
                    .getBytes(StandardCharsets.UTF_8));

    private AttackSpeedBonus() {}

    /** The Rapid Strikes modifier amount, floored at zero, or zero when absent. */
    public static double bonus(LivingEntity entity) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22283_);
        AttributeModifier modifier = attribute == null ? null : attribute.m_22111_(MODIFIER_ID);
        // A negative amount counts as no bonus.
        return modifier == null ? 0.0 : Math.max(0.0, modifier.m_22218_());
    }

    /**
     * Recomputes attack speed from the base value and every modifier except
     * the Rapid Strikes one.
     */
    public static double withoutAugment(LivingEntity entity) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22283_);
        // Without the attribute, the attribute's default value is returned.
        if (attribute == null) return Attributes.f_22283_.m_22082_();

        // Works on a detached copy with a no-op callback, so the live attribute is never changed.
        // The base value and every other modifier are carried over.
        AttributeInstance copy = new AttributeInstance(Attributes.f_22283_, ignored -> {});
        copy.m_22100_(attribute.m_22115_());
        for (AttributeModifier modifier : attribute.m_22122_()) {
            if (!modifier.m_22209_().equals(MODIFIER_ID)) copy.m_22118_(modifier);
        }
        return copy.m_22135_();
    }
}
