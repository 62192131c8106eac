// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Builds the damage sources of a level. */
public class DamageSources {
    private final DamageSource generic = new DamageSource(DamageTypes.get(DamageTypes.GENERIC));
    private final DamageSource fall = new DamageSource(DamageTypes.get(DamageTypes.f_268671_));
    private final DamageSource inFire = new DamageSource(DamageTypes.get(DamageTypes.IN_FIRE));
    private final DamageSource onFire = new DamageSource(DamageTypes.get(DamageTypes.ON_FIRE));
    private final DamageSource lava = new DamageSource(DamageTypes.get(DamageTypes.LAVA));
    private final DamageSource starve = new DamageSource(DamageTypes.get(DamageTypes.STARVE));

    public DamageSource m_269264_() {
        return generic;
    }

    /** Sting of a bee, caused by the bee itself. */
    public DamageSource m_269285_(LivingEntity bee) {
        return new DamageSource(DamageTypes.get(DamageTypes.STING), bee);
    }

    /** Magic delivered by one entity on behalf of another. */
    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) {
        return new DamageSource(DamageTypes.get(DamageTypes.INDIRECT_MAGIC), direct, causing);
    }

    /** A thrown projectile and its thrower. */
    public DamageSource m_269390_(Entity projectile, @Nullable Entity thrower) {
        return new DamageSource(DamageTypes.get(DamageTypes.THROWN), projectile, thrower);
    }

    public DamageSource fall() {
        return fall;
    }

    public DamageSource inFire() {
        return inFire;
    }

    public DamageSource onFire() {
        return onFire;
    }

    public DamageSource lava() {
        return lava;
    }

    public DamageSource starve() {
        return starve;
    }

    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        // Here only a Player as cause gives player_explosion; Minecraft picks it whenever both
        // entities are non-null, whoever the cause.
        return new DamageSource(DamageTypes.get(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION),
                direct, causing);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity shooter) {
        return new DamageSource(DamageTypes.get(DamageTypes.ARROW), arrow, shooter);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.get(DamageTypes.MOB_ATTACK), mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.get(DamageTypes.PLAYER_ATTACK), player);
    }
}
