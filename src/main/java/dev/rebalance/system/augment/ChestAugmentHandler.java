/*
 * Adds loot to a chest for a player who holds any of three loot augments, when the world policy
 * allows it. One random source taken from the player drives every roll: a 55% chance to grow one
 * existing vanilla stack, a 14% chance to add an item from appraiser() and an 8% chance to add one
 * from tomb(). Each roll is made only when its augment has at least one stack. The chest is
 * flagged as changed at the end.
 */
package dev.rebalance.system.augment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "rebalance")
public final class ChestAugmentHandler {
    public static void apply(RandomizableContainerBlockEntity chest, ServerPlayer player) {
        if (!AugmentWorldPolicy.allowed(player)) return;
        if (AugmentSelectionService.getStack(player, LootAugmentHandler.METICULOUS) == 0
                && AugmentSelectionService.getStack(player, LootAugmentHandler.APPRAISER) == 0
                && AugmentSelectionService.getStack(player, LootAugmentHandler.TOMB_RAIDER) == 0) return;
        var r = player.m_217043_();
        if (AugmentSelectionService.getStack(player, LootAugmentHandler.METICULOUS) > 0 && r.m_188501_() < 0.55f) {
            // Slots holding vanilla stackable items that still have room to grow
            List<Integer> growable = new ArrayList<>();
            for (int i = 0; i < chest.m_6643_(); i++) {
                ItemStack st = chest.m_8020_(i);
                // Only non-empty, stackable, not-yet-full stacks in the "minecraft" namespace
                // qualify. Items from any other namespace are never grown.
                if (!st.m_41619_() && st.m_41753_() && st.m_41613_() < st.m_41741_()
                        && ForgeRegistries.ITEMS.getKey(st.m_41720_()).m_135827_().equals("minecraft")) growable.add(i);
            }
            if (!growable.isEmpty()) {
                ItemStack st = chest.m_8020_(growable.get(r.m_188503_(growable.size())));
                // The growth is 1 up to half the current count, rounded up, and never past the
                // stack's maximum: a stack of 10 with room to 64 grows by 1 to 5, a stack of 1
                // grows by exactly 1, and a stack of 63 grows by 1.
                st.m_41769_(Math.min(st.m_41741_() - st.m_41613_(), 1 + r.m_188503_(Math.max(1, (st.m_41613_() + 1) / 2))));
            }
        }
        if (AugmentSelectionService.getStack(player, LootAugmentHandler.APPRAISER) > 0 && r.m_188501_() < 0.14f) add(chest, appraiser(r), r);
        if (AugmentSelectionService.getStack(player, LootAugmentHandler.TOMB_RAIDER) > 0 && r.m_188501_() < 0.08f) add(chest, tomb(r), r);
        chest.m_6596_();
    }

    public static ItemStack appraiser(RandomSource r) {
        // One roll q in 0..99 picks both item and count: 0-29 (30%) gives one or two of the first
        // item, 30-51 (22%) and 52-71 (20%) give one, 72-89 (18%) gives one to three, and 90-99
        // (10%) gives one; q=80, for example, yields the fourth item.
        int q = r.m_188503_(100);
        return new ItemStack(q < 30 ? Items.f_41913_ : q < 52 ? Items.f_41912_ : q < 72 ? Items.f_42415_ : q < 90 ? Items.f_41999_ : Items.f_150998_,
                q < 30 ? 1 + r.m_188503_(2) : q >= 72 && q < 90 ? 1 + r.m_188503_(3) : 1);
    }

    public static ItemStack tomb(RandomSource r) {
        // Eight equally likely outcomes, each one item with count 1; rolls 0 to 6 map to their own
        // items and 7 falls to the default.
        return new ItemStack(switch (r.m_188503_(8)) {
            case 0 -> Items.f_42390_; case 1 -> Items.f_42391_; case 2 -> Items.f_42473_;
            case 3 -> Items.f_42437_; case 4 -> Items.f_42747_; case 5 -> Items.f_42436_;
            case 6 -> Items.f_42584_; default -> Items.f_42388_;
        });
    }

    private static void add(RandomizableContainerBlockEntity chest, ItemStack stack, RandomSource r) {
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < chest.m_6643_(); i++) if (chest.m_8020_(i).m_41619_()) empty.add(i);
        // With no empty slot the stack is discarded; nothing is merged or displaced.
        if (!empty.isEmpty()) chest.m_6836_(empty.get(r.m_188503_(empty.size())), stack);
    }
}
