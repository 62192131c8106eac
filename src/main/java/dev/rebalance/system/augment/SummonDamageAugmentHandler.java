/*
 * Scales damage dealt by entities that IllagerSquadAugmentHandler.isMember accepts, using their
 * owner's augments. damageMultiplier is public so other callers can compute the same factor.
 */
package dev.rebalance.system.augment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SummonDamageAugmentHandler {
    private static final ResourceLocation MELEE_POWER = id("melee_power");
    private static final ResourceLocation HEAVY_HITTER = id("heavy_hitter");
    private SummonDamageAugmentHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSummonHurt(LivingHurtEvent event) {
        Entity summon = event.getSource().m_7639_();
        if (!IllagerSquadAugmentHandler.isMember(summon)) return;
        ServerPlayer owner = IllagerSquadAugmentHandler.resolveOwner(summon);
        // Members with no resolved owner, or hitting their own owner, deal unchanged damage.
        if (owner == null || event.getEntity() == owner) return;
        Entity direct = event.getSource().m_7640_();
        // A hit counts as melee when the direct source is the member itself, and as projectile
        // when the direct source is a Projectile.
        event.setAmount(event.getAmount() * damageMultiplier(owner, direct == summon, direct instanceof Projectile));
    }

    public static float damageMultiplier(ServerPlayer owner, boolean melee, boolean projectile) {
        float multiplier = 1F;
        // Stacks add before multiplying, e.g. 2 MELEE_POWER and 1 HEAVY_HITTER give 1 + 0.2 + 0.3
        // = 1.5.
        if (melee) multiplier *= 1F + AugmentSelectionService.getStack(owner, MELEE_POWER) * 0.1F + AugmentSelectionService.getStack(owner, HEAVY_HITTER) * 0.3F;
        if (projectile) multiplier *= 1F + AugmentSelectionService.getStack(owner, SurvivalAugmentHandler.PROJECTILE_MASTERY) * .15F;
        // Later factors compound, so that 1.5 melee factor with GLASS_CANNON becomes 4.5.
        if (AugmentSelectionService.getStack(owner, SurvivalAugmentHandler.GLASS_CANNON) > 0) multiplier *= 3F;
        // Applies only while m_20096_(), m_20072_() and m_20077_() on the owner are all false.
        if (AugmentSelectionService.getStack(owner, AugmentSetRegistry.STING_LIKE_A_BEE) > 0 && !owner.m_20096_() && !owner.m_20072_() && !owner.m_20077_()) multiplier *= 1.5F;
        return multiplier;
    }
    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
