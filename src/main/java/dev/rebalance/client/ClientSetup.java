/*
 * Client-only setup on the mod bus. During client setup it queues two tasks: moving a clashing
 * vanilla key binding, and installing the client sure-footing check into SurvivalAugmentHandler.
 * On renderer registration it binds each custom entity type to a renderer, reusing vanilla
 * renderers where no custom look is needed.
 */
package dev.rebalance.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.rebalance.Rebalance;
import dev.rebalance.client.augment.AugmentClientState;
import dev.rebalance.client.augment.AugmentSnowballRenderer;
import dev.rebalance.client.augment.RollingSnowballRenderer;
import dev.rebalance.client.augment.SquadMemberRenderer;
import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.entity.hook.MeatHookRenderer;
import dev.rebalance.system.augment.SurvivalAugmentHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.BeeRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid=Rebalance.ID, bus=Mod.EventBusSubscriber.Bus.MOD, value=Dist.CLIENT)
public final class ClientSetup {
	@SubscribeEvent public static void setup(FMLClientSetupEvent e) {
		// The hook binding defaults to E, so this vanilla binding is moved from E to I while it still sits on E.
		e.enqueueWork(() -> { Minecraft mc = Minecraft.m_91087_();
			// Only an exact E binding is moved, so a player who already rebound that key keeps
			// their choice.
			if (mc.f_91066_.f_92092_.getKey().equals(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_E))) {
				mc.f_91066_.f_92092_.m_90848_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_I)); KeyMapping.m_90854_(); mc.f_91066_.m_92169_();
			}
		});
		// The installed predicate ignores its player argument and reads the local synced stack. It
		// stays false until the server reports SURE_FOOTING as owned and active.
		e.enqueueWork(() -> SurvivalAugmentHandler.clientSureFooting = player -> AugmentClientState.getStack(SurvivalAugmentHandler.SURE_FOOTING) > 0);
	}
	@SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
		e.registerEntityRenderer(ModEntityTypes.MEAT_HOOK.get(), MeatHookRenderer::new);
		// One renderer class serves both squad types; the boolean is false for HONOR_GUARD and
		// true for KILL_TEAM.
		e.registerEntityRenderer(ModEntityTypes.HONOR_GUARD.get(), c -> new SquadMemberRenderer(c, false));
		e.registerEntityRenderer(ModEntityTypes.KILL_TEAM.get(), c -> new SquadMemberRenderer(c, true));
		e.registerEntityRenderer(ModEntityTypes.SQUAD_ARROW.get(), TippableArrowRenderer::new);
		e.registerEntityRenderer(ModEntityTypes.AUGMENT_SNOWBALL.get(), AugmentSnowballRenderer::new);
		e.registerEntityRenderer(ModEntityTypes.ROLLING_SNOWBALL.get(), RollingSnowballRenderer::new);
		// Bee missiles reuse the plain bee renderer, while KING_BEE gets the scaled subclass
		// below.
		e.registerEntityRenderer(ModEntityTypes.BEE_MISSILE.get(), BeeRenderer::new);
		e.registerEntityRenderer(ModEntityTypes.KING_BEE.get(), KingBeeRenderer::new);
	}
}
