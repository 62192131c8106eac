/*
 * Checks hostile_sense by reading the ids of the entities the client draws outlined. Zombies are
 * placed ahead of and behind the player, then hidden behind stone and shown again through
 * see-through blocks. Checks the virtual enchantment augments by the z speed a punched zombie
 * takes and by the flesh summed over thirty kills, each measured before and after the augments.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J26 hostile_sense; J18 virtual_knockback and virtual_looting. */
class ScoutAndEnchantmentTest extends EffectsHost {
    private Zombie still(double x, double z) {
        Zombie zombie = zombie(x, z);
        zombie.m_21557_(true);
        return zombie;
    }

    private List<Integer> outlined() {
        // Mapping to ids lets the lists be compared by value rather than by entity object.
        return host.client().outlinedEntities().stream().map(Entity::m_19879_).toList();
    }

    @Test
    void scoutsHostilesInViewAreDrawnGlowing() {
        player.m_6021_(0.5, 64, 0.5);
        // One zombie ten blocks ahead on +z and one ten blocks behind; only the one in front may
        // be outlined.
        Zombie ahead = still(0.5, 10.5);
        still(0.5, -10.5);
        host.tick(20);
        assertTrue(outlined().isEmpty(), "no glow without the augment");
        add("hostile_sense");
        host.tick(20);
        assertEquals(List.of(ahead.m_19879_()), outlined(), "only the zombie in view");
        set(0, 64, 5, Blocks.f_50069_);
        set(0, 65, 5, Blocks.f_50069_);
        host.tick(20);
        assertTrue(outlined().isEmpty(), "a wall hides it");
        // This overwrites the stone at z 5 and fills z 5 to 8 at both heights with the block the
        // assertion calls see-through.
        for (int z = 5; z <= 8; z++) for (int y = 64; y <= 65; y++) set(0, y, z, Blocks.f_50087_);
        host.tick(20);
        assertEquals(List.of(ahead.m_19879_()), outlined(), "seen through see-through blocks four deep");
    }

    /** The speed a still zombie two blocks ahead flies off with when the player punches it. */
    private double punch() {
        Zombie zombie = still(0.5, 2.5);
        host.tick(20);
        host.attack(player, zombie);
        // The z motion is read straight after the hit, before any tick can slow it, so it is the
        // knockback alone.
        zombie.m_146870_();
        return zombie.m_20184_().f_82481_;
    }

    /** Rotten flesh dropped by 30 zombies the player kills. */
    private int flesh() {
        // Each 100-damage player hit kills a fresh zombie outright, so every drop counts as a
        // player kill.
        for (int i = 0; i < 30; i++) zombie(5, 5).m_6469_(level.m_269111_().playerAttack(player), 100.0F);
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, new AABB(-16, 60, -16, 16, 70, 16), e -> true);
        // Dropped items are removed once counted, so a second call counts only its own kills.
        drops.forEach(ItemEntity::m_146870_);
        return drops.stream().mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }

    @Test
    void virtualLevelsAddKnockbackAndLooting() {
        player.m_6021_(0.5, 64, 0.5);
        assertEquals(0.4, punch(), 1.0E-6, "the hit's own knockback");
        assertEquals(30, flesh(), "one flesh each without Looting");
        add("virtual_knockback", "virtual_knockback", "virtual_looting", "virtual_looting", "virtual_looting");
        // 0.4 from the hit itself plus 2 stacks × 0.5 gives 1.4.
        assertEquals(1.4, punch(), 1.0E-6, "0.5 more per stack");
        // The 30 zombies drop more than 50 flesh with three looting stacks, against exactly 30
        // without them.
        assertTrue(flesh() > 50, "up to 3 more flesh each");
    }
}
