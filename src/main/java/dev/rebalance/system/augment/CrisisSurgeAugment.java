/*
 * An augment whose only effect is a movement-speed modifier that setSpeedActive switches on or
 * off. Its modifier id is derived from the augment id, so each instance has its own stable id.
 */
package dev.rebalance.system.augment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;

public final class CrisisSurgeAugment extends SimpleAugment {
    private final UUID speedModifierId;

    public CrisisSurgeAugment(ResourceLocation id, int weight, Supplier<Item> icon) {
        super(id, AugmentRarity.SILVER, weight, icon);
        this.speedModifierId = UUID.nameUUIDFromBytes(("augment:" + id + ":speed").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Idempotent: adds the modifier only when absent and removes it only when present. An amount
     * of 2.0 with MULTIPLY_BASE adds twice the base speed, tripling the base value.
     */
    public void setSpeedActive(ServerPlayer player, boolean active) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        AttributeModifier current = speed.m_22111_(speedModifierId);
        if (!active && current != null) {
            speed.m_22120_(speedModifierId);
        } else if (active && current == null) {
            speed.m_22118_(new AttributeModifier(speedModifierId,
                    "Dead Man Walking crisis surge", 2.0, AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    @Override
    public void onRemoved(ServerPlayer player) { setSpeedActive(player, false); }

    /**
     * The stack count is ignored; syncing always clears the boost, so it lasts only until the next
     * synchronize or removal.
     */
    @Override
    public void synchronize(ServerPlayer player, int stacks) { setSpeedActive(player, false); }
}
