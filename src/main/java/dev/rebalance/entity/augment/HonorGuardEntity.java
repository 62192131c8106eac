/*
 * A squad member that receives fixed main-hand and off-hand items at construction and sets a zero
 * value through m_21409_ for each slot. It then adds a melee attack goal at priority 2, at speed
 * 1.10, on top of whatever goals SquadMemberEntity registers.
 */
package dev.rebalance.entity.augment;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class HonorGuardEntity extends SquadMemberEntity {
    public HonorGuardEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
        // The loop covers every EquipmentSlot value, not only the two hands filled above.
        for (EquipmentSlot slot : EquipmentSlot.values()) m_21409_(slot, 0.0F);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.10D, false));
    }
}
