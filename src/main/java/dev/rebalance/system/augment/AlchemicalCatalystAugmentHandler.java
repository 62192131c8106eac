/*
 * When a server player holding at least one catalyst stack finishes using an item with food
 * properties, this handler grants one random mob effect. The food's nutrition and saturation
 * become a quality from 0 to 1. That quality raises the chance of drawing from the premium pool,
 * shifts the amplifier tiers upward and lengthens the duration.
 */
package dev.rebalance.system.augment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AlchemicalCatalystAugmentHandler {
    public static final ResourceLocation ALCHEMICAL_CATALYST = id("alchemical_catalyst");

    private static final MobEffect[] COMMON_EFFECTS = new MobEffect[] {
            MobEffects.f_19596_, MobEffects.f_19598_, MobEffects.f_19608_,
            MobEffects.f_19611_, MobEffects.f_19603_, MobEffects.f_19621_};
    private static final MobEffect[] PREMIUM_EFFECTS = new MobEffect[] {
            MobEffects.f_19600_, MobEffects.f_19605_, MobEffects.f_19606_,
            MobEffects.f_19607_, MobEffects.f_19617_};

    private AlchemicalCatalystAugmentHandler() {}

    @SubscribeEvent
    public static void onFoodFinished(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || AugmentSelectionService.getStack(player, ALCHEMICAL_CATALYST) <= 0) return;
        ItemStack consumed = event.getItem();

        FoodProperties food = consumed.getFoodProperties(player);
        if (food == null) return;

        RandomSource random = player.m_217043_();
        // Saturation points are nutrition × modifier × 2. For example, nutrition 6 with modifier
        // 0.6 gives 7.2, so quality is (6 + 7.2) / 20 = 0.66 and the premium chance is about 0.50.
        double saturationPoints = food.m_38744_() * food.m_38745_() * 2.0;
        double quality = Mth.m_14008_((food.m_38744_() + saturationPoints) / 20.0, 0.0, 1.0);
        // Quality biases the premium-effect chance, the amplifier roll and the duration.
        boolean premium = random.m_188500_() < 0.12 + quality * 0.58;
        MobEffect[] pool = premium ? PREMIUM_EFFECTS : COMMON_EFFECTS;
        MobEffect effect = pool[random.m_188503_(pool.length)];

        double gradeRoll = random.m_188500_();
        int amplifier;
        // Thresholds are cumulative. At quality 0 the roll gives amplifier 3 at 2%, 2 at 10%, 1 at
        // 26% and otherwise 0. At quality 1 the cut points move to 0.12, 0.40 and 0.72.
        if (gradeRoll < 0.02 + quality * 0.10) {
            amplifier = 3;
        } else if (gradeRoll < 0.12 + quality * 0.28) {
            amplifier = 2;
        } else if (gradeRoll < 0.38 + quality * 0.34) {
            amplifier = 1;
        } else {
            amplifier = 0;
        }

        // The base is 20–60 seconds, plus quality times 30–120 with the fraction dropped. At
        // quality 0.5 that adds 15–60, for 35–120 seconds in total.
        int seconds = 20 + random.m_188503_(41) + Mth.m_14107_(quality * (30 + random.m_188503_(91)));
        // One premium effect runs half as long, but never under 12 seconds.
        if (effect == MobEffects.f_19605_) seconds = Math.max(12, seconds / 2);

        // Seconds become ticks at 20 per second; the effect is neither ambient nor hidden, and it
        // shows particles and an icon.
        player.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier, false, true, true));
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("rebalance", path);
    }
}
