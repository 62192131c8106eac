// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.getEnchantmentLevel(enchantment);
    }

    /** The highest level of the enchantment on anything the entity wears or holds. */
    public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
        int level = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            level = Math.max(level, m_44843_(enchantment, entity.getItemBySlot(slot)));
        }
        return level;
    }
}
