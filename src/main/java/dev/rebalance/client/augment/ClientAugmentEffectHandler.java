/*
 * Mirrors server-side augment effects on the client from the synced stacks. Break speed is
 * adjusted in a fixed order: the iron-hand floor, then the Efficiency bonus, then the ×5 aquatic
 * factor, with mining training multiplying last. Each end of client tick applies salamander and
 * sure-footing behaviour to the local player through the shared handler methods.
 */
package dev.rebalance.client.augment;

import dev.rebalance.Rebalance;
import dev.rebalance.system.augment.AugmentEffectHandler;
import dev.rebalance.system.augment.BasicStatsAugmentHandler;
import dev.rebalance.system.augment.IronHandMining;
import dev.rebalance.system.augment.SurvivalAugmentHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Rebalance.ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientAugmentEffectHandler {
	private ClientAugmentEffectHandler() {}

	@SubscribeEvent
	public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		// The rest runs only when the level's f_46443_ flag is set.
		if (!event.getEntity().m_9236_().f_46443_) return;
		int stacks = AugmentClientState.getStack(AugmentEffectHandler.EFFICIENCY);
		ItemStack tool = event.getEntity().m_21205_();
		// Iron hand needs an empty main hand; its speed is used as a floor, not added.
		boolean ironHand = tool.m_41619_() && AugmentClientState.getStack(AugmentEffectHandler.IRON_HAND) > 0;
		if (ironHand) event.setNewSpeed(Math.max(event.getNewSpeed(), IronHandMining.ironHandSpeed(event.getState())));
		// The bonus applies to a bare iron hand, or to a tool whose m_41691_ value for the block
		// exceeds 1.0.
		if (stacks > 0 && (ironHand || (!tool.m_41619_() && tool.m_41691_(event.getState()) > 1.0F))) {
			int currentLevel = ironHand ? 0
					: EnchantmentHelper.m_44843_(Enchantments.f_44984_, tool);
			int virtualLevel = currentLevel + stacks;
			// Each level is worth level² + 1. A tool enchanted to level 2 with 3 stacks goes from
			// 5 to 26, adding 21. A bare iron hand with 2 stacks adds 5.
			int currentBonus = currentLevel > 0 ? currentLevel * currentLevel + 1 : 0;
			int virtualBonus = virtualLevel * virtualLevel + 1;
			event.setNewSpeed(event.getNewSpeed() + virtualBonus - currentBonus);
		}
		if (AugmentClientState.getStack(SurvivalAugmentHandler.AQUATIC_ADAPTATION) > 0
				&& event.getEntity().m_204029_(FluidTags.f_13131_)
				&& EnchantmentHelper.m_44836_(Enchantments.f_44971_, event.getEntity()) <= 0) {
			// Applied only when the entity is in f_13131_ and has no f_44971_ level, after the
			// Efficiency bonus.
			event.setNewSpeed(event.getNewSpeed() * 5.0F);
		}
		int training = AugmentClientState.getStack(BasicStatsAugmentHandler.MINING_TRAINING);
		// Applied last, so 3 stacks multiply every earlier adjustment by 1.3.
		if (training > 0) event.setNewSpeed(event.getNewSpeed() * (1.0F + 0.10F * training));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null) return;
		if (AugmentClientState.getStack(AugmentEffectHandler.SALAMANDER) > 0) {
			// Runs every tick while SALAMANDER is owned, before the lava stabilisation.
			minecraft.f_91074_.m_20095_();
			AugmentEffectHandler.stabilizeOnLava(minecraft.f_91074_);
		}
		if (AugmentClientState.getStack(SurvivalAugmentHandler.SURE_FOOTING) > 0)
			SurvivalAugmentHandler.applySureFooting(minecraft.f_91074_);
	}
}
