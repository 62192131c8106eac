/*
 * When a server player holding a SHIELD_BASH stack blocks a hit with a shield, and the hit's
 * source and direct entity are the same living entity other than the player, the handler takes
 * over shield wear. It then reflects half of the attacker's f_22281_ attribute back as damage,
 * applies m_147240_ with strength 0.8 along the offset from attacker to player, and plays a sound.
 * Sources tagged f_268524_ are ignored.
 */
package dev.rebalance.system.augment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ShieldBashAugmentHandler {
    public static final ResourceLocation SHIELD_BASH = id("shield_bash");

    private ShieldBashAugmentHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onShieldBlock(ShieldBlockEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || AugmentSelectionService.getStack(player, SHIELD_BASH) <= 0
                || event.getDamageSource().m_269533_(DamageTypeTags.f_268524_)
                || event.getDamageSource().m_7640_() != event.getDamageSource().m_7639_()
                || !(event.getDamageSource().m_7639_() instanceof LivingEntity attacker)
                || attacker == player) {
            return;
        }

        ItemStack shield = player.m_21211_();
        // Empty stacks and items that can't perform SHIELD_BLOCK are skipped, so the wear below
        // only applies to a blocking item.
        if (shield.m_41619_() || !shield.canPerformAction(ToolActions.SHIELD_BLOCK)) return;

        // Shield durability is handled here instead: twice the normal wear.
        event.setShieldTakesDamage(false);
        // Blocking 4.7 damage gives a normal wear of 5, which is applied as 10; below 3.0 no wear
        // is applied.
        int normalWear = shieldWear(event.getBlockedDamage());
        if (normalWear > 0) {
            // The break callback passes the player's m_7655_ to m_21190_.
            shield.m_41622_(normalWear * 2, player, holder -> holder.m_21190_(player.m_7655_()));
        }

        float reflected = reflectedDamage(attacker);
        if (reflected > 0.0F) {
            // The damage uses the attacker's own m_269264_ source; an attribute value of 6.0
            // reflects 3.0.
            attacker.m_6469_(attacker.m_269291_().m_269264_(), reflected);
        }
        attacker.m_147240_(0.8D,
                player.m_20185_() - attacker.m_20185_(),
                player.m_20189_() - attacker.m_20189_());
        player.m_5496_(SoundEvents.f_12346_, 1.0F, 0.75F);
    }

    public static float reflectedDamage(LivingEntity attacker) {
        return (float) (attacker.m_21133_(Attributes.f_22281_) * 0.5D);
    }

    public static int shieldWear(float blockedDamage) {
        // 2.9 gives 0, 3.0 gives 4 and 7.5 gives 8, so wear jumps from zero to four at the
        // threshold.
        return blockedDamage >= 3.0F ? 1 + (int) Math.floor(blockedDamage) : 0;
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
