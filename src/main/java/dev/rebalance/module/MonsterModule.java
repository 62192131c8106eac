/*
 * Biome modifier that acts in its last phase when MONSTERS is enabled. It scales the spawn weight
 * of the three TARGETS monster types by MONSTER_WEIGHT and keeps f_48405_ and f_48406_ as they
 * were. Its codec is registered on AnimalModule.SERIALIZERS.
 */
package dev.rebalance.module;

import com.mojang.serialization.Codec;

import dev.rebalance.config.BalanceConfig;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.RegistryObject;

public record MonsterModule() implements BiomeModifier {
    public static final RegistryObject<Codec<MonsterModule>> CODEC =
        AnimalModule.SERIALIZERS.register("monsters", () -> Codec.unit(MonsterModule::new));
    private static final Set<EntityType<?>> TARGETS = Set.of(
        EntityType.f_20524_, EntityType.f_20501_, EntityType.f_20479_);

    /**
     * Has no body, but calling it still initializes the class, which runs the CODEC registration
     * on the shared SERIALIZERS.
     */
    public static void register() {
    }

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        if (phase != Phase.AFTER_EVERYTHING || !BalanceConfig.MONSTERS.get()) {
            return;
        }

        builder.getMobSpawnSettings()
            .getSpawner(MobCategory.MONSTER)
            .replaceAll(spawn -> TARGETS.contains(spawn.f_48404_)
                ? new MobSpawnSettings.SpawnerData(
                spawn.f_48404_,
                Math.max(1, (int) Math.round(spawn.m_142631_().m_146281_() * BalanceConfig.MONSTER_WEIGHT.get())),
                spawn.f_48405_,
                spawn.f_48406_)
                : spawn);
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return CODEC.get();
    }
}
