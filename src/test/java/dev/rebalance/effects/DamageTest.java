/*
 * Checks damage arithmetic on the shared world. Each case either applies damage directly or lets a
 * real hit happen, then compares the health lost with the product of the augment multipliers and
 * the zombie's armor factor. hit() waits out the invulnerability after each hit, so the next hit
 * on the same target counts in full. Expected values are written as their factors in order, so
 * each one can be traced.
 */
package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.rebalance.entity.augment.HonorGuardEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J15 (damage rules) and J16 (salamander). A zombie's 2 armor leaves 98.4% of hits of 3.2 or more. */
class DamageTest extends EffectsHost {
    private DamageSources sources() {
        return level.m_269111_();
    }

    /** What the hit took from the entity's health; then the hit grace (10 ticks) runs out. */
    private float hit(LivingEntity target, DamageSource source, float amount) {
        float before = target.m_21223_();
        target.m_6469_(source, amount);
        host.tick(11);
        return before - target.m_21223_();
    }

    private Zombie still(double x, double z) {
        Zombie zombie = zombie(x, z);
        zombie.m_21557_(true);
        return zombie;
    }

    @Test
    void damageTakenIsReducedByTheVictimsAugments() {
        add("tempered_body", "tempered_body", "tempered_body", "blast_padding", "projectile_ward", "projectile_ward");
        add("soft_landing", "soft_landing", "float_like_a_butterfly", "sting_like_a_bee");
        Zombie shooter = still(-5, 3);
        // blast padding x0.75, then tempered body's 3 stacks x0.88 on the final amount
        assertEquals(6.6F, hit(player, sources().explosion(null, null), 10.0F), 1.0E-5F);
        // For an arrow, two projectile_ward stacks give x0.8 and then tempered body gives x0.88:
        // 10 x 0.8 x 0.88 = 7.04.
        assertEquals(7.04F, hit(player, sources().arrow(new Arrow(level, shooter), shooter), 10.0F), 1.0E-5F);
        float before = player.m_21223_();
        // This places the player 10 blocks above the floor top, and 30 ticks are enough to land.
        player.m_6034_(0.5, 74.0, 0.5);
        host.tick(30);
        // 10 blocks: 7 fall damage, soft landing x0.7, the butterfly-bee set x0.5
        assertEquals(7 * 0.7F * 0.5F * 0.88F, before - player.m_21223_(), 1.0E-5F);
    }

    @Test
    void damageDealtIsRaisedByTheAttackersAugments() {
        add("glass_cannon", "projectile_mastery", "projectile_mastery", "shield_bash");
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE);
        // 4 points against 2 armor keep 0.984, and glass cannon's x3 comes on top.
        assertEquals(4 * 0.984F * 3, hit(still(2, 3), sources().playerAttack(player), 4.0F), 1.0E-4F);
        // Two projectile_mastery stacks add x1.3 for the arrow.
        assertEquals(4 * 0.984F * 3 * 1.3F, hit(still(4, 3), sources().arrow(new Arrow(level, player), player), 4.0F), 1.0E-4F);

        Zombie target = still(1.5, 5);
        // Starting two blocks above the floor, the attack after 3 ticks lands while the player is
        // falling.
        player.m_6034_(0.5, 66.0, 5.5);
        host.tick(3);
        host.attack(player, target);
        // A bare hand hits for 1, and 2 armor takes max(0.4, 2 - 1/2) = 1.5 of 25 parts, leaving
        // 0.94, with glass cannon's x3 applied after that.
        assertEquals(20 - 0.94F * 3, target.m_21223_(), 1.0E-4F, "a falling hit is no critical (x1.5)");

        hold(Items.f_42740_, 1);
        player.m_6034_(-8.5, 64.0, -8.5);
        // Yaw -90 faces +x, toward the zombie spawned 2.5 blocks east.
        player.m_146922_(-90.0F);
        host.useItem(player, InteractionHand.MAIN_HAND);
        Zombie attacker = zombie(-6.0, -8.5);
        // This waits at most 200 ticks for the zombie to strike the raised item and take the bash.
        for (int i = 0; i < 200 && attacker.m_21223_() == 20.0F; i++) host.tick(1);
        assertEquals(player.m_21233_(), player.m_21223_(), "the shield took the zombie's hit");
        // 1.5 against 2 armor keeps 1 - (2 - 0.75)/25 = 0.95.
        assertEquals(20 - 1.5F * 0.95F, attacker.m_21223_(), 1.0E-4F, "and bashed back half its 3 attack damage");
        assertEquals(8, player.m_21205_().m_41773_(), "worn twice: 2 x (1 + 3)");
    }

    @Test
    void squadMembersHitWithTheirOwnersAugments() {
        add("honor_guard", "melee_power", "melee_power", "heavy_hitter");
        // Twenty ticks give the guard time to appear near the player.
        host.tick(20);
        HonorGuardEntity guard = level.m_6443_(HonorGuardEntity.class, new AABB(-16, 60, -16, 16, 70, 16), e -> true).get(0);
        Zombie zombie = zombie(guard.m_20185_() + 1.0, guard.m_20189_());
        // The zombie is spawned a block from the guard and waited on until it loses health.
        for (int i = 0; i < 200 && zombie.m_21223_() == 20.0F; i++) host.tick(1);
        // melee_power and heavy_hitter: 1 + 2 x 0.1 + 0.3
        assertEquals(guard.m_21133_(Attributes.f_22281_) * 1.5 * 0.984, 20.0F - zombie.m_21223_(), 1.0E-4);
    }

    @Test
    void salamanderTakesNoFireWalksOnLavaAndIgnitesBareHandedHits() {
        // A 4 by 5 patch of the floor at x 3..6, z -2..2 is replaced with the pool block, with a
        // layer beneath at y 62.
        for (int x = 3; x <= 6; x++) for (int z = -2; z <= 2; z++) {
            set(x, 63, z, Blocks.f_49991_);
            set(x, 62, z, Blocks.f_50069_);
        }
        add("salamander");
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE);
        // The player stands inside the pool for 40 ticks.
        player.m_6034_(4.5, 63.2, 0.5);
        host.tick(40);
        assertEquals(20.0F, player.m_21223_(), "no lava or fire damage");
        assertEquals(0, player.getRemainingFireTicks());
        player.m_6034_(4.5, 64.3, 0.5);
        host.tick(20);
        // Placed above the pool, the player settles at 64.01, on top of the y 63 blocks.
        assertEquals(64.01, player.m_20186_(), 1.0E-6, "stands on the lava");
        Zombie zombie = still(-2, 0.5);
        host.attack(player, zombie);
        // 80 ticks is 4 seconds at 20 ticks a second.
        assertEquals(80, zombie.getRemainingFireTicks(), "set on fire for 4 seconds");
    }
}
