/*
 * A defensive augment that adds armor and maximum health in fixed amounts per stack, through
 * additive attribute modifiers. Acquiring, removing and resynchronizing all go through synchronize
 * with the stack, or with 0 on removal. synchronize rebuilds both modifiers from name-based ids
 * and then clamps current health to the new maximum.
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
 * Durability identity.
 *
 * <p>Each stack adds eight armor and twenty maximum health.</p>
 */
public final class JuggernautAugment extends SimpleAugment {
    private final UUID armorModifierId;
    private final UUID healthModifierId;

    public JuggernautAugment(ResourceLocation id, int selectionWeight, Supplier<Item> icon) {
        super(id, AugmentRarity.DIAMOND, selectionWeight, icon);
        // The ids are derived from the augment id and an attribute label, so each rebuild finds
        // and replaces the same two modifiers.
        this.armorModifierId = modifierId(id, "armor");
        this.healthModifierId = modifierId(id, "max_health");
    }

    @Override public void onAcquired(ServerPlayer player, int newStack) { synchronize(player, newStack); }
    @Override public void onRemoved(ServerPlayer player) { synchronize(player, 0); }
    @Override public void synchronize(ServerPlayer player, int stack) {
        apply(player, Attributes.f_22284_, armorModifierId, 8.0, stack);
        apply(player, Attributes.f_22276_, healthModifierId, 20.0, stack);
        // The clamp is needed when the stack shrinks. Removing one stack takes away 20 maximum
        // health, and current health could otherwise stay above the new cap.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }

    private void apply(ServerPlayer player, Attribute attribute,
                       UUID modifierId, double amount, int stack) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(modifierId);
        // The earlier modifier is always removed first, so the amount equals amount times stack.
        // Two stacks give +16 armor and +40 maximum health, and stack 0 leaves neither.
        if (stack > 0) instance.m_22125_(new AttributeModifier(
                modifierId, "Dead Man Walking augment: " + id(), amount * stack,
                AttributeModifier.Operation.ADDITION));
    }

    private static UUID modifierId(ResourceLocation id, String attribute) {
        return UUID.nameUUIDFromBytes(("augment:" + id + ":" + attribute).getBytes(StandardCharsets.UTF_8));
    }
}
