/*
 * Entry point of the mod, built once when the mod loads. The constructor attaches every deferred
 * register to the mod event bus and bootstraps the augment registry. It also queues network
 * channel setup for common setup, registers two COMMON configs and puts a loot listener on the
 * game bus. Other classes read ID and CHEST as shared constants.
 */
package dev.rebalance;

import dev.rebalance.compat.QuarkChestRecipe;
import dev.rebalance.config.AugmentConfig;
import dev.rebalance.config.BalanceConfig;
import dev.rebalance.core.ModAttributes;
import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.core.ModItems;
import dev.rebalance.module.AnimalModule;
import dev.rebalance.module.LootModule;
import dev.rebalance.module.MonsterModule;
import dev.rebalance.network.AugmentNetwork;
import dev.rebalance.system.augment.AugmentRegistry;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(Rebalance.ID)
public final class Rebalance {
	/**
	 * Used as the namespace for the deferred registers here and as the modid in the
	 * EventBusSubscriber annotations of the client classes.
	 */
	public static final String ID = "rebalance";
	private static final DeferredRegister<RecipeSerializer<?>> RECIPES = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, ID);
	/**
	 * Registered as "rebalance:quark_chest_fallback". The serializer builds each recipe through
	 * the QuarkChestRecipe constructor, so no JSON fields beyond the recipe type are read.
	 */
	public static final RegistryObject<SimpleCraftingRecipeSerializer<QuarkChestRecipe>> CHEST = RECIPES.register("quark_chest_fallback", () -> new SimpleCraftingRecipeSerializer<>(QuarkChestRecipe::new));

	public Rebalance() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// Each register is attached to the bus inside the constructor so that its entries exist by
		// the time the registry events fire.
		RECIPES.register(bus);
		ModAttributes.ATTRIBUTES.register(bus);
		ModItems.ITEMS.register(bus);
		ModEntityTypes.TYPES.register(bus);
		AugmentRegistry.bootstrap();
		// enqueueWork defers packet registration out of the parallel setup phase so it runs in one
		// step after it.
		bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(AugmentNetwork::register));
		MonsterModule.register(); AnimalModule.SERIALIZERS.register(bus);
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BalanceConfig.SPEC);
		// Both configs are COMMON. This one gets its own file name so that it does not clash with
		// the default-named file of BalanceConfig.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AugmentConfig.SPEC, "rebalance-augments.toml");
		// Goes on the game bus rather than the mod bus, unlike the registers above.
		MinecraftForge.EVENT_BUS.addListener(LootModule::onLoad);
	}
}
