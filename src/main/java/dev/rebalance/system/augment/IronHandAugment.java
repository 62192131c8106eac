/*
 * An augment that gives a flat attack-damage bonus only while the player's main hand is empty.
 * setBareHandBonus is the single switch for the modifier. The lifecycle hooks decide whether it
 * should be active; other callers can also flip it when the held item changes.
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
 * Gives a player with empty hands the effective attack damage of an iron sword.
 *
 * <p>While the main hand is empty, a stable vanilla modifier adds 5 attack damage.</p>
 */
public final class IronHandAugment extends SimpleAugment {
    private static final double IRON_SWORD_ATTACK_DAMAGE_BONUS = 5.0D;
    /**
     * A name-based UUID from the augment id, so the same modifier can be found and removed later.
     */
    private final UUID damageModifierId;

    public IronHandAugment(ResourceLocation id, int selectionWeight, Supplier<Item> icon) {
        super(id, AugmentRarity.DIAMOND, selectionWeight, icon);
        this.damageModifierId = UUID.nameUUIDFromBytes(
                ("augment:" + id + ":iron_sword_damage").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The method is idempotent. It adds only when the bonus is wanted and absent, and removes only
     * when it is unwanted and present. Repeated calls therefore never add a second +5 modifier.
     */
    public void setBareHandBonus(ServerPlayer player, boolean active) {
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        if (damage == null) return;
        AttributeModifier current = damage.m_22111_(damageModifierId);
        if (!active && current != null) {
            damage.m_22120_(damageModifierId);
        } else if (active && current == null) {
            damage.m_22118_(new AttributeModifier(damageModifierId,
                    "Dead Man Walking iron hand sword damage", IRON_SWORD_ATTACK_DAMAGE_BONUS,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    @Override public void onAcquired(ServerPlayer player, int newStack) {
        // The bonus is a flat 5 whatever the stack, so newStack is not used; only the current
        // main-hand state matters.
        setBareHandBonus(player, player.m_21205_().m_41619_());
    }

    @Override public void onRemoved(ServerPlayer player) { setBareHandBonus(player, false); }
    @Override public void synchronize(ServerPlayer player, int stack) {
        // A stack of 0 forces the bonus off even when the hand is empty.
        setBareHandBonus(player, stack > 0 && player.m_21205_().m_41619_());
    }
}
