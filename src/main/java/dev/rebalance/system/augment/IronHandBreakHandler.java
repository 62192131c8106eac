package dev.rebalance.system.augment;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Empty-handed Iron Hand owners break blocks as if holding the best iron tool. Its Efficiency and
 * Fortune levels equal those augment stacks.
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IronHandBreakHandler {
    private IronHandBreakHandler() { }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // The empty-hand check also keeps this handler from acting again while the virtual tool is
        // held.
        if (!(event.getPlayer() instanceof ServerPlayer player) || !player.m_21205_().m_41619_()) return;
        if (AugmentSelectionService.getStack(player, AugmentEffectHandler.IRON_HAND) <= 0) return;

        ItemStack virtualTool = IronHandMining.bestIronTool(event.getState());
        int efficiency = AugmentSelectionService.getStack(player, AugmentEffectHandler.EFFICIENCY);
        int fortune = AugmentSelectionService.getStack(player, AugmentEffectHandler.FORTUNE);
        // Levels equal the stack counts. For example, two Fortune stacks give Fortune II.
        if (efficiency > 0) virtualTool.m_41663_(Enchantments.f_44984_, efficiency);
        if (fortune > 0) virtualTool.m_41663_(Enchantments.f_44987_, fortune);

        event.setCanceled(true);
        // Hold the virtual tool only while the block is destroyed, then restore the empty hand.
        player.m_8061_(EquipmentSlot.MAINHAND, virtualTool);
        // finally restores the hand even if destruction throws. Empty is correct here because the
        // check above required an empty hand.
        try { player.f_8941_.m_9280_(event.getPos()); }
        finally { player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_); }
    }
}
