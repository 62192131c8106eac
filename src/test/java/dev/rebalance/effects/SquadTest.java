package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.rebalance.entity.augment.HonorGuardEntity;
import dev.rebalance.entity.augment.KillTeamEntity;
import dev.rebalance.entity.augment.SquadArrowEntity;
import dev.rebalance.entity.augment.SquadMemberEntity;
import dev.rebalance.system.augment.AugmentSavedData;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J24: honor_guard and kill_team squads. */
class SquadTest extends EffectsHost {
    private static final AABB AREA = new AABB(-30, 50, -30, 30, 80, 30);

    private <T extends SquadMemberEntity> List<T> squad(Class<T> type) {
        return level.m_6443_(type, AREA, e -> e.m_6084_());
    }

    private int killProgress() {
        return AugmentSavedData.get(level).getOrCreate(player.m_20148_()).getKillProgress();
    }

    /** Ticks until the zombie is dead, at most 300 ticks; counts squad arrows seen in flight. */
    private int fight(Zombie zombie) {
        int arrows = 0;
        for (int i = 0; i < 300 && zombie.m_6084_(); i++) {
            host.tick(1);
            arrows += level.m_6443_(SquadArrowEntity.class, AREA, e -> true).size();
        }
        assertFalse(zombie.m_6084_(), "killed: " + zombie.m_21223_());
        return arrows;
    }

    @Test
    void squadsSpawnBesideOwnerShootAndStrikeHostilesForTheOwner() {
        add("kill_team");
        host.tick(20);
        assertEquals(2, squad(KillTeamEntity.class).size());
        for (SquadMemberEntity m : squad(SquadMemberEntity.class)) assertTrue(m.m_20270_(player) < 3, "beside the owner");
        Zombie target = zombie(-8, 8);
        target.m_21557_(true);
        assertTrue(fight(target) > 0, "shot with squad arrows");
        assertEquals(20.0F, player.m_21223_(), "the owner is spared");
        int progress = killProgress();
        assertTrue(progress > 0, "the kill counts for the owner");

        add("honor_guard");
        host.tick(20);
        assertEquals(2, squad(HonorGuardEntity.class).size());
        fight(zombie(6, 0.5));
        assertTrue(killProgress() > progress, "the second kill counts too");
    }

    @Test
    void squadLeavesWithItsAugmentOrOwnerAndNeverBlocksRest() {
        add("honor_guard");
        host.tick(20);
        assertFalse(player.restBlockedByMonsters(), "members beside the bed");
        host.command(player, "/augment admin remove rebalance:honor_guard Player");
        host.tick(20);
        assertEquals(0, squad(SquadMemberEntity.class).size(), "gone with the augment");
        zombie(3, 3).m_21557_(true);
        assertTrue(player.restBlockedByMonsters(), "a zombie blocks rest");
        add("kill_team");
        host.tick(20);
        assertEquals(2, squad(SquadMemberEntity.class).size());
        host.logout(player);
        assertEquals(0, squad(SquadMemberEntity.class).size(), "gone with the owner");
    }
}
