// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return m_40939_(stack) + 3;
    }

    @Override
    public boolean useOnRelease(ItemStack stack) {
        return true;
    }

    /** Ticks to load: 25, less 5 per Quick Charge level. */
    public static int m_40939_(ItemStack stack) {
        int quickCharge = EnchantmentHelper.m_44843_(Enchantments.f_44960_, stack);
        return quickCharge == 0 ? 25 : 25 - 5 * quickCharge;
    }
}
