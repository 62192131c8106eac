/*
 * An augment that doubles walking speed through one base-multiplying modifier, which setActive
 * switches on and off. Every lifecycle hook turns the bonus off. It is only switched on when other
 * code calls setActive(player, true).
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

/**
 * One stack grants 100% extra walking speed while out of combat.
 */
public final class OutOfCombatSpeedAugment extends SimpleAugment {
    public static final double SPEED_BONUS = 1.0;
    private final UUID modifierId;
    public OutOfCombatSpeedAugment(ResourceLocation id, int selectionWeight, Supplier<Item> icon) {
        super(id, AugmentRarity.SILVER, selectionWeight, 1, icon);
        // Unlike the other augments, the id is built from the augment id alone, without an
        // attribute label.
        this.modifierId = UUID.nameUUIDFromBytes(("augment:" + id).getBytes(StandardCharsets.UTF_8));
    }
    public void setActive(ServerPlayer player, boolean active) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        // Checking for an existing modifier makes repeated calls harmless: it adds only when
        // absent and removes only when present.
        AttributeModifier current = speed.m_22111_(modifierId);
        if (!active && current != null) speed.m_22120_(modifierId);
        else if (active && current == null) speed.m_22118_(new AttributeModifier(
                modifierId, "Dead Man Walking out-of-combat speed", SPEED_BONUS,
                AttributeModifier.Operation.MULTIPLY_BASE));
    }
    /**
     * Acquiring the augment does not switch the bonus on; it starts inactive until setActive
     * enables it.
     */
    @Override public void onAcquired(ServerPlayer player, int newStack) { setActive(player, false); }
    @Override public void onRemoved(ServerPlayer player) { setActive(player, false); }
    /** The bonus is switched on elsewhere through setActive. */
    @Override public void synchronize(ServerPlayer player, int stack) { setActive(player, false); }
}
