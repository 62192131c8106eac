/*
 * Gives a defensive augment additive maximum-health and armor modifiers sized by its stack count.
 * Acquiring, removing and resynchronizing all go through synchronize with the new stack, or with 0
 * on removal. synchronize rebuilds both modifiers from that number. It then clamps current health,
 * so a lowered maximum never leaves the player above it.
 */
package dev.rebalance.system.augment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;

/**
 * Linear defensive progression.
 *
 * <p>Each stack adds 8 maximum health and 1 armor. Stable modifier IDs let the bonus be replaced
 * or removed whenever the stack changes.</p>
 */
public final class FortifiedVitalityAugment extends SimpleAugment {
    private final UUID healthModifierId;
    private final UUID armorModifierId;

    public FortifiedVitalityAugment(ResourceLocation id, int selectionWeight, Supplier<Item> icon) {
        super(id, AugmentRarity.GOLD, selectionWeight, 4, icon);
        // The ids are name-based UUIDs built from the augment id plus an attribute label, so the
        // same ids come out on every construction. That lets apply find and remove an earlier
        // modifier.
        this.healthModifierId = modifierId(id, "max_health");
        this.armorModifierId = modifierId(id, "armor");
    }

    @Override public void onAcquired(ServerPlayer player, int newStack) { synchronize(player, newStack); }
    @Override public void onRemoved(ServerPlayer player) { synchronize(player, 0); }
    @Override public void synchronize(ServerPlayer player, int stack) {
        apply(player, Attributes.f_22276_, healthModifierId, 8.0, stack);
        apply(player, Attributes.f_22284_, armorModifierId, 1.0, stack);
        // This clamp matters when the stack drops. For example, losing 3 stacks removes 24 maximum
        // health, and a player who was at full health would otherwise keep the excess.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }

    private void apply(ServerPlayer player, Attribute attribute,
                       UUID modifierId, double amount, int stack) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(modifierId);
        // Removing before adding keeps a single modifier whose amount is exactly amount times
        // stack. Stack 3 gives +24 health and +3 armor, and stack 0 only removes.
        if (stack > 0) instance.m_22125_(new AttributeModifier(
                modifierId, "Dead Man Walking augment: " + id(), amount * stack, AttributeModifier.Operation.ADDITION));
    }

    private static UUID modifierId(ResourceLocation id, String attribute) {
        return UUID.nameUUIDFromBytes(("augment:" + id + ":" + attribute).getBytes(StandardCharsets.UTF_8));
    }
}
