package dev.rebalance.client.augment;

import com.mojang.blaze3d.platform.InputConstants;

import dev.rebalance.Rebalance;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side key bindings.
 * Registered on the MOD bus via {@link RegisterKeyMappingsEvent} so Minecraft's
 * options screen can display and rebind them.
 */
@Mod.EventBusSubscriber(modid = Rebalance.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AugmentKeyBindings {

	/** Fires the meat hook (default: E, rebindable). */
	public static final KeyMapping FIRE_HOOK = new KeyMapping("key.rebalance.fire_hook",
			KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_E,
			"key.categories.rebalance");

	/** Open / close the augment selection screen (default: U, rebindable). */
	public static final KeyMapping OPEN_SCREEN = new KeyMapping("key.rebalance.open_augments",
			InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_U,
			"key.categories.rebalance");


	private AugmentKeyBindings() {}

	/**
	 * FIRE_HOOK shares its default key with a vanilla binding. ClientSetup moves that binding to
	 * another key on launch.
	 */
	@SubscribeEvent
	public static void register(RegisterKeyMappingsEvent event) {
		// OPEN_SCREEN is given no conflict context, while FIRE_HOOK is limited to IN_GAME.
		event.register(OPEN_SCREEN);
		event.register(FIRE_HOOK);
	}
}
