/*
 * Declares the mod's eight entity types through one deferred register. Each type is built by a
 * shared helper, so all of them get the same 96 and 1 settings and differ only in factory, spawn
 * category and box size. Every RegistryObject stays empty until TYPES fires. Code that calls
 * get(), such as the AugmentSnowballEntity thrower constructor, must therefore run after
 * registration.
 */
package dev.rebalance.core;

import dev.rebalance.entity.augment.AugmentSnowballEntity;
import dev.rebalance.entity.augment.BeeMissileEntity;
import dev.rebalance.entity.augment.HonorGuardEntity;
import dev.rebalance.entity.augment.KillTeamEntity;
import dev.rebalance.entity.augment.KingBeeEntity;
import dev.rebalance.entity.augment.RollingSnowballEntity;
import dev.rebalance.entity.augment.SquadArrowEntity;
import dev.rebalance.entity.hook.MeatHookEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "rebalance");

    /**
     * Keeps the builder inside a supplier so nothing is built before registration. The id serves
     * as the registry path and, with the namespace prefixed, as the string passed to the final
     * build call.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> add(String id,
                                                                         EntityType.EntityFactory<T> factory,
                                                                         MobCategory category,
                                                                         float width,
                                                                         float height) {
        // Changing 96 or 1 here changes them for all eight types at once, since there is no
        // per-type override.
        return TYPES.register(id, () -> EntityType.Builder.m_20704_(factory, category)
                .m_20699_(width, height)
                .m_20702_(96)
                .m_20717_(1)
                .m_20712_("rebalance:" + id));
    }

    /**
     * The last two arguments are width and height. The projectile-like types use MISC with small
     * square boxes.
     */
    public static final RegistryObject<EntityType<MeatHookEntity>> MEAT_HOOK =
            add("meat_hook", MeatHookEntity::new, MobCategory.MISC, 0.45F, 0.45F);
    /**
     * HONOR_GUARD and KILL_TEAM share one 0.6 by 1.95 box and the CREATURE category, and ModSetup
     * gives both the SquadMemberEntity attribute set.
     */
    public static final RegistryObject<EntityType<HonorGuardEntity>> HONOR_GUARD =
            add("honor_guard", HonorGuardEntity::new, MobCategory.CREATURE, 0.6F, 1.95F);
    public static final RegistryObject<EntityType<KillTeamEntity>> KILL_TEAM =
            add("kill_team", KillTeamEntity::new, MobCategory.CREATURE, 0.6F, 1.95F);
    public static final RegistryObject<EntityType<SquadArrowEntity>> SQUAD_ARROW =
            add("squad_arrow", SquadArrowEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<AugmentSnowballEntity>> AUGMENT_SNOWBALL =
            add("augment_snowball", AugmentSnowballEntity::new, MobCategory.MISC, 0.35F, 0.35F);
    /**
     * At 1.8 wide it is more than five times the 0.35 box of the thrown AUGMENT_SNOWBALL.
     */
    public static final RegistryObject<EntityType<RollingSnowballEntity>> ROLLING_SNOWBALL =
            add("rolling_snowball", RollingSnowballEntity::new, MobCategory.MISC, 1.8F, 1.8F);
    public static final RegistryObject<EntityType<BeeMissileEntity>> BEE_MISSILE =
            add("bee_missile", BeeMissileEntity::new, MobCategory.MISC, 0.7F, 0.6F);
    /**
     * This is the largest box registered here. Like BEE_MISSILE, it takes its attribute set from
     * Bee in ModSetup.
     */
    public static final RegistryObject<EntityType<KingBeeEntity>> KING_BEE =
            add("king_bee", KingBeeEntity::new, MobCategory.CREATURE, 3.5F, 3.0F);
}
