/*
 * Item whose use asks AugmentWorldPolicy to prompt the using player, and whose tooltip is always
 * the same translatable line. The prompt call casts the user to ServerPlayer, so it is reached
 * only after the level.f_46443_ check below has let the call through.
 */
package dev.rebalance.item;

import dev.rebalance.system.augment.AugmentWorldPolicy;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class AugmentDecisionItem extends Item {
    private final boolean allow;

    public AugmentDecisionItem(boolean allow) {
        super(new Properties().m_41487_(1));
        this.allow = allow;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                      InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When level.f_46443_ is true the method returns m_19090_ at once, so the ServerPlayer
        // cast and the prompt are never attempted on that side.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        AugmentWorldPolicy.prompt((ServerPlayer) player);
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> text,
                        TooltipFlag flag) {
        text.add(Component.m_237115_("item.rebalance.augment_decision.tooltip"));
    }
}
