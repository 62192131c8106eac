/*
 * An augment that extends block reach and entity reach by a fixed distance per stack. Every
 * lifecycle hook calls synchronize, with 0 on removal. synchronize rebuilds one additive modifier
 * per reach attribute, using ids derived from the augment id.
 */
package dev.rebalance.system.augment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeMod;

public final class InteractionRangeAugment extends SimpleAugment {
    private final UUID blockReachModifierId;
    private final UUID entityReachModifierId;
    /**
     * The reach added per stack, in blocks. It is multiplied by the stack count on each rebuild.
     */
    private final double distance;

    public InteractionRangeAugment(ResourceLocation id, AugmentRarity rarity, int selectionWeight,
                                   double distance, Supplier<Item> icon) {
        super(id, rarity, selectionWeight, icon);
        this.blockReachModifierId = modifierId(id, "block_reach");
        this.entityReachModifierId = modifierId(id, "entity_reach");
        this.distance = distance;
    }

    @Override public void onAcquired(ServerPlayer player, int newStack) { synchronize(player, newStack); }
    @Override public void onRemoved(ServerPlayer player) { synchronize(player, 0); }
    @Override public void synchronize(ServerPlayer player, int stack) {
        apply(player.m_21051_(ForgeMod.BLOCK_REACH.get()), blockReachModifierId, stack);
        apply(player.m_21051_(ForgeMod.ENTITY_REACH.get()), entityReachModifierId, stack);
    }

    private void apply(AttributeInstance attribute, UUID modifierId, int stack) {
        // A player without the attribute is skipped silently.
        if (attribute == null) return;
        attribute.m_22120_(modifierId);
        // The old modifier is removed first, so a resync replaces the bonus rather than stacking
        // it. For example, a distance of 1.5 with 2 stacks gives +3.0 to each reach.
        if (stack > 0) attribute.m_22125_(new AttributeModifier(
                modifierId, "Dead Man Walking interaction range augment: " + id(),
                distance * stack, AttributeModifier.Operation.ADDITION));
    }

    private static UUID modifierId(ResourceLocation id, String attribute) {
        return UUID.nameUUIDFromBytes(("augment:" + id + ":" + attribute).getBytes(StandardCharsets.UTF_8));
    }
}
