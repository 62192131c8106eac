/*
 * An augment that applies one attribute modifier to the player, scaled by how many stacks they
 * hold. Its metadata comes straight from constructor arguments, and the shorter constructor fixes
 * the stack cap at 1. onAcquired and onRemoved both route into synchronize. synchronize replaces
 * the modifier under a fixed UUID so repeated calls never pile up duplicates, then clamps health
 * to the resulting maximum.
 */
package dev.rebalance.system.augment;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AttributeAugment implements Augment {
    private final ResourceLocation id;
    private final AugmentRarity rarity;
    private final int selectionWeight;
    private final int maxStacks;
    /**
     * The attribute and icon suppliers are read on each use rather than at construction.
     */
    private final Supplier<Attribute> attribute;
    private final UUID modifierId;
    private final double amountPerStack;
    private final AttributeModifier.Operation operation;
    private final Supplier<Item> icon;

    public AttributeAugment(ResourceLocation id, AugmentRarity rarity, int selectionWeight, Supplier<Attribute> attribute,
                            UUID modifierId, double amountPerStack, AttributeModifier.Operation operation, Supplier<Item> icon) {
        this(id, rarity, selectionWeight, 1, attribute, modifierId, amountPerStack, operation, icon);
    }

    public AttributeAugment(ResourceLocation id, AugmentRarity rarity, int selectionWeight, int maxStacks,
                            Supplier<Attribute> attribute, UUID modifierId, double amountPerStack,
                            AttributeModifier.Operation operation, Supplier<Item> icon) {
        this.id = id;
        this.rarity = rarity;
        this.selectionWeight = selectionWeight;
        this.maxStacks = maxStacks;
        this.attribute = attribute;
        this.modifierId = modifierId;
        this.amountPerStack = amountPerStack;
        this.operation = operation;
        this.icon = icon;
    }

    @Override
    public ResourceLocation id() {
        return id;
    }

    @Override
    public AugmentRarity rarity() {
        return rarity;
    }

    @Override
    public int selectionWeight() {
        return selectionWeight;
    }

    @Override
    public int maxStacks() {
        return maxStacks;
    }

    @Override
    public ItemStack icon() {
        // A new stack is built on every call.
        return new ItemStack(icon.get());
    }

    @Override
    public void onAcquired(ServerPlayer player, int newStack) {
        // The new total is applied as-is; the modifier is rebuilt rather than incremented.
        synchronize(player, newStack);
    }

    @Override
    public void onRemoved(ServerPlayer player) {
        // Stack 0 strips the modifier and adds nothing back.
        synchronize(player, 0);
    }

    @Override
    public void synchronize(ServerPlayer player, int stack) {
        AttributeInstance instance = player.m_21051_(attribute.get());
        if (instance == null) return;
        // Removing by the fixed UUID before adding keeps at most one modifier from this augment on
        // the attribute.
        instance.m_22120_(modifierId);
        if (stack > 0) {
            // The amount scales linearly; 0.5 per stack at 3 stacks gives 1.5, combined using the
            // configured operation.
            instance.m_22125_(new AttributeModifier(
                    modifierId,
                    "Dead Man Walking augment: " + id,
                    amountPerStack * stack,
                    operation));
        }
        // This runs for every attribute. If maximum health has dropped below current health,
        // health is cut to the new maximum; for example, 20 health with a maximum of 16 becomes
        // 16.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }
}
