/*
 * Walls the floor so fights cannot knock zombies off into the void, then summons squads with
 * augments and watches them fight. Members are counted live in a large box. fight() ticks until
 * the zombie dies or 300 ticks pass. The tests check where members spawn, that squad arrows fly,
 * that the owner is unhurt, that both kills count for the owner, and that squad hits scale with
 * the owner's glass cannon. They also check that members leave when the augment or the owner goes,
 * and that members never block rest while a zombie does.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.rebalance.entity.augment.HonorGuardEntity;
import dev.rebalance.entity.augment.KillTeamEntity;
import dev.rebalance.entity.augment.SquadArrowEntity;
import dev.rebalance.entity.augment.SquadMemberEntity;
import dev.rebalance.system.augment.AugmentSavedData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J24: honor_guard and kill_team squads. */
class SquadTest extends EffectsHost {
    private int count(Class<? extends Entity> type) {
        // Only entities passing the same test fight() uses for a living zombie are counted, so
        // dead members drop out.
        return level.m_6443_(type, new AABB(-30, 50, -30, 30, 80, 30), Entity::m_6084_).size();
    }

    /** A wall round the floor's edge: no knock in a fight throws the zombie off into the void. */
    @BeforeEach
    void wall() {
        for (int i = -16; i <= 16; i++) for (int y = 64; y <= 65; y++) {
            set(i, y, -16, Blocks.f_50069_);
            set(i, y, 16, Blocks.f_50069_);
            set(-16, y, i, Blocks.f_50069_);
            set(16, y, i, Blocks.f_50069_);
        }
    }

    /** Ticks until the zombie is dead (at most 300); the squad arrows seen in flight meanwhile. */
    private int fight(Zombie zombie) {
        int arrows = 0;
        // Arrows are counted every tick, so one arrow seen over several ticks adds several times.
        // The sum is only used as a test for more than zero.
        for (int i = 0; i < 300 && zombie.m_6084_(); i++, host.tick(1)) arrows += count(SquadArrowEntity.class);
        // This fails if 300 ticks pass with the zombie still standing.
        assertFalse(zombie.m_6084_(), "killed");
        return arrows;
    }

    @Test
    void squadsSpawnBesideOwnerShootAndStrikeHostilesForTheOwner() {
        add("kill_team");
        host.tick(20);
        assertEquals(2, count(KillTeamEntity.class));
        // Both members are within 3 blocks of the player's bounding box.
        assertEquals(2, level.m_6443_(SquadMemberEntity.class, player.m_20191_().m_82400_(3), e -> true).size(), "beside the owner");
        Zombie target = zombie(-8, 8);
        target.m_21557_(true);
        assertTrue(fight(target) > 0, "shot with squad arrows");
        assertEquals(20.0F, player.m_21223_(), "the owner is spared");
        add("honor_guard");
        host.tick(20);
        assertEquals(2, count(HonorGuardEntity.class));
        fight(zombie(6, 0.5));
        // One kill comes from the kill_team fight and one from the honor_guard fight, and both are
        // credited to the owner's saved data.
        assertEquals(2, AugmentSavedData.get(level).getOrCreate(player.m_20148_()).getKillProgress(), "both kills count for the owner");
    }

    @Test
    void squadHitsScaleWithOwnerLeaveWithAugmentOrOwnerAndNeverBlockRest() {
        add("honor_guard", "glass_cannon");
        host.tick(20);
        // The members beside the player must not count as monsters blocking rest.
        assertFalse(player.restBlockedByMonsters(), "members beside the bed");
        Zombie zombie = zombie(4, 0.5);
        zombie.m_21557_(true);
        // Ticks until the zombie first takes damage, at most 100; the next line checks that this
        // one hit killed it.
        for (int i = 0; i < 100 && zombie.m_21223_() == 20.0F; i++) host.tick(1);
        assertFalse(zombie.m_6084_(), "one hit of 8, tripled by the owner's glass cannon, kills");
        host.command(player, "/augment admin remove Player rebalance:honor_guard");
        host.tick(20);
        // Removing the augment by command must clear its members within 20 ticks.
        assertEquals(0, count(SquadMemberEntity.class), "gone with the augment");
        zombie(3, 3).m_21557_(true);
        // A real zombie still blocks rest, so the earlier false came from the members being
        // exempt.
        assertTrue(player.restBlockedByMonsters(), "a zombie blocks rest");
        add("kill_team");
        host.tick(20);
        assertEquals(2, count(SquadMemberEntity.class));
        host.logout(player);
        // Logging the owner out removes the members straight away, with no tick between.
        assertEquals(0, count(SquadMemberEntity.class), "gone with the owner");
    }
}
