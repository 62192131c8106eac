// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Drawn while held in use (up to 72000 ticks); full power after 20 ticks of drawing. */
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 72000;
    }

    /** Letting go shoots an arrow with the drawn power (the stand-in asks for no arrows in the inventory). */
    @Override
    public void releaseUsing(ItemStack stack, Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
        float power = getPowerForTime(getUseDuration(stack) - timeLeft);
        if (power < 0.1F || level.f_46443_) return;
        net.minecraft.world.entity.projectile.Arrow arrow = new net.minecraft.world.entity.projectile.Arrow(level, entity);
        arrow.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, power * 3.0F, 1.0F);
        arrow.m_36762_(power == 1.0F);
        level.m_7967_(arrow);
    }

    /** The draw power from 0 to 1 after the given ticks of drawing. */
    public static float getPowerForTime(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
}
