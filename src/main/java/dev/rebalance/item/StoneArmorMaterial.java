/*
 * Defines one stone armour material as an enum singleton. It supplies fixed per-slot integers, the
 * integer 9, a sound, a cobblestone-tag ingredient, the name "rebalance:stone", and zero for both
 * float values.
 */
package dev.rebalance.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.Tags;

public enum StoneArmorMaterial implements ArmorMaterial {
    INSTANCE;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // This switch covers all four armour types, so it needs no default branch.
        return switch (type) {
            case HELMET -> 110;
            case CHESTPLATE -> 160;
            case LEGGINGS -> 150;
            case BOOTS -> 130;
        };
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // These per-slot values add up to 12 across a full set (2+5+4+1).
        return switch (type) {
            case HELMET -> 2;
            case CHESTPLATE -> 5;
            case LEGGINGS -> 4;
            case BOOTS -> 1;
        };
    }

    @Override
    public int m_6646_() {
        return 9;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11675_;
    }

    @Override
    public Ingredient m_6230_() {
        // Matches any item in the Forge cobblestone tag, so any variant tagged there counts as
        // well.
        return Ingredient.m_204132_(Tags.Items.COBBLESTONE);
    }

    @Override
    public String m_6082_() {
        return "rebalance:stone";
    }

    @Override
    public float m_6651_() {
        return 0.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
