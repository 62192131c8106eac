/*
 * Adds extra pools to "minecraft" loot tables as they load through LootTableLoadEvent. The
 * entities/skeleton table gets a rebalance_arrows pool when ARROWS is on, and this is checked
 * before and apart from LOOT. With LOOT on, village chest tables and chests/bastion_ tables each
 * get one rebalance_bonus pool whose entries depend on which of the two they are.
 */
package dev.rebalance.module;

import dev.rebalance.config.BalanceConfig;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.event.LootTableLoadEvent;

public final class LootModule {
    public static void onLoad(LootTableLoadEvent event) {
        if (!event.getName().m_135827_().equals("minecraft")) {
            return;
        }

        if (BalanceConfig.ARROWS.get()
            && event.getName().m_135815_().equals("entities/skeleton")) {
            // One roll with a single entry, so the table yields one stack of Items.f_42412_ with a
            // count from 2 to 4.
            event.getTable().addPool(LootPool.m_79043_()
                .name("rebalance_arrows")
                .m_165133_(ConstantValue.m_165692_(1))
                .m_79076_(LootItem.m_79579_(Items.f_42412_)
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2, 4))))
                .m_79082_());
        }

        if (!BalanceConfig.LOOT.get()) {
            return;
        }

        String path = event.getName().m_135815_();
        boolean village = path.startsWith("chests/village/");
        // Tables outside both prefixes return here, so only village and bastion chests reach the
        // pool builder.
        if (!village && !path.startsWith("chests/bastion_")) {
            return;
        }

        // The 1 to 2 range passed to m_165133_ here is the one bastion tables keep.
        LootPool.Builder pool = LootPool.m_79043_()
            .name("rebalance_bonus")
            .m_165133_(UniformGenerator.m_165780_(1, 2));
        if (village) {
            // Village tables call m_165133_ a second time, with a 2 to 3 range.
            pool.m_165133_(UniformGenerator.m_165780_(2, 3));
            // The integers passed to m_79707_ sum to 18 across the six village entries and to 9
            // across the three bastion entries. Each SetItemCountFunction range sets the count for
            // its own entry only.
            pool.m_79076_(LootItem.m_79579_(Items.f_42436_).m_79707_(2))
                .m_79076_(LootItem.m_79579_(Items.f_42390_).m_79707_(1));
            pool.m_79076_(LootItem.m_79579_(Items.f_42616_).m_79707_(6)
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3, 7))))
                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79707_(4)
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2, 4))))
                .m_79076_(LootItem.m_79579_(Items.f_42417_).m_79707_(2)
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 3))))
                .m_79076_(LootItem.m_79579_(Items.f_42415_).m_79707_(3)
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 2))));
        } else {
            pool.m_79076_(LootItem.m_79579_(Items.f_42417_).m_79707_(6)
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3, 7))))
                .m_79076_(LootItem.m_79579_(Items.f_42415_).m_79707_(2)
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 2))))
                .m_79076_(LootItem.m_79579_(Items.f_42792_).m_79707_(1));
        }

        event.getTable().addPool(pool.m_79082_());
    }

    /**
     * Private constructor, so the class is used only through its static onLoad handler.
     */
    private LootModule() {
    }
}
