/*
 * Supplies built attribute sets on the mod bus for the four living entity types. The two squad
 * types share SquadMemberEntity's builder, and the two bee types share Bee's.
 */
package dev.rebalance.core;

import dev.rebalance.entity.augment.SquadMemberEntity;

import net.minecraft.world.entity.animal.Bee;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModSetup {
    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // Each put calls the builder and builds it again, so every type receives its own built
        // instance.
        event.put(ModEntityTypes.HONOR_GUARD.get(), SquadMemberEntity.createAttributes().m_22265_());
        event.put(ModEntityTypes.KILL_TEAM.get(), SquadMemberEntity.createAttributes().m_22265_());
        event.put(ModEntityTypes.BEE_MISSILE.get(), Bee.m_27858_().m_22265_());
        event.put(ModEntityTypes.KING_BEE.get(), Bee.m_27858_().m_22265_());
    }
}
