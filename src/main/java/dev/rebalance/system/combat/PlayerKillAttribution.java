package dev.rebalance.system.combat;

import dev.rebalance.system.augment.IllagerSquadAugmentHandler;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/** The player a kill counts for: the killer itself, or the owner of the squad member that killed. */
public final class PlayerKillAttribution {
    private PlayerKillAttribution() {}

    @Nullable
    public static ServerPlayer resolve(LivingDeathEvent event) {
        Entity killer = event.getSource().m_7639_();
        if (killer instanceof ServerPlayer player) return player;
        return IllagerSquadAugmentHandler.isMember(killer) ? IllagerSquadAugmentHandler.resolveOwner(killer) : null;
    }
}
