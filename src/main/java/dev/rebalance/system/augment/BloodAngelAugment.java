/*
 * Attaches a single attack damage modifier while the augment is owned. Its UUID is derived from
 * the augment id, so the same id is found again after restarts. setActive adds the modifier only
 * when none is found and removes it only when one is. This makes repeated calls from onAcquired,
 * onRemoved and synchronize harmless.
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

/** Doubles melee attack damage while owned, regardless of stack count. */
public final class BloodAngelAugment extends SimpleAugment {

    /**
     * Under MULTIPLY_TOTAL a value of 1.0 multiplies the total by 2, so 6 damage becomes 12.
     */
    private static final double MELEE_ATTACK_DAMAGE_BONUS = 1.0D;

    private final UUID damageModifierId;

    public BloodAngelAugment(ResourceLocation id, int selectionWeight, Supplier<Item> icon) {
        super(id, AugmentRarity.DIAMOND, selectionWeight, icon);
        this.damageModifierId = UUID.nameUUIDFromBytes(
                ("augment:" + id + ":melee_damage").getBytes(StandardCharsets.UTF_8));
    }

    private void setActive(ServerPlayer player, boolean active) {
        AttributeInstance attackDamage = player.m_21051_(Attributes.f_22281_);
        // Without an attack damage attribute there is nothing to change.
        if (attackDamage == null) {
            return;
        }

        AttributeModifier current = attackDamage.m_22111_(damageModifierId);
        if (!active && current != null) {
            attackDamage.m_22120_(damageModifierId);
        } else if (active && current == null) {
            attackDamage.m_22118_(new AttributeModifier(
                    damageModifierId,
                    "Dead Man Walking blood angel melee damage",
                    MELEE_ATTACK_DAMAGE_BONUS,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    @Override
    public void onAcquired(ServerPlayer player, int newStack) {
        setActive(player, true);
    }

    @Override
    public void onRemoved(ServerPlayer player) {
        setActive(player, false);
    }

    @Override
    public void synchronize(ServerPlayer player, int stack) {
        // Only whether the stack is zero matters here, never its size.
        setActive(player, stack > 0);
    }
}
