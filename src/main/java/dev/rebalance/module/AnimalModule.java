/*
 * Biome modifier that acts in its last phase when ANIMALS is enabled. It multiplies the spawn
 * weight of the four TARGETS creature types by ANIMAL_WEIGHT, and both f_48405_ and f_48406_ by
 * HERD_SIZE. Before rewriting those entries, it compares the total CREATURE weight before and
 * after and rescales the biome's creature spawn probability to match. SERIALIZERS also carries
 * MonsterModule's codec.
 */
package dev.rebalance.module;

import com.mojang.serialization.Codec;

import dev.rebalance.config.BalanceConfig;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public record AnimalModule() implements BiomeModifier {
    public static final DeferredRegister<Codec<? extends BiomeModifier>> SERIALIZERS =
        DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "rebalance");
    public static final RegistryObject<Codec<AnimalModule>> CODEC =
        SERIALIZERS.register("animals", () -> Codec.unit(AnimalModule::new));
    private static final Set<EntityType<?>> TARGETS = Set.of(
        EntityType.f_20555_, EntityType.f_20520_, EntityType.f_20557_, EntityType.f_20510_);

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Returning for every other phase makes the change run once per biome.
        if (phase != Phase.AFTER_EVERYTHING || !BalanceConfig.ANIMALS.get()) {
            return;
        }
        List<MobSpawnSettings.SpawnerData> spawns = builder.getMobSpawnSettings()
            .getSpawner(MobCategory.CREATURE);
        int before = spawns
            .stream()
            .mapToInt(spawn -> spawn.m_142631_().m_146281_())
            .sum();
        int after = spawns
            .stream()
            .mapToInt(spawn -> spawn.m_142631_().m_146281_()
                * (TARGETS.contains(spawn.f_48404_) ? BalanceConfig.ANIMAL_WEIGHT.get() : 1))
            .sum();

        // Scale the creature spawn odds by the change in total weight.
        if (before > 0 && after != before) {
            double p = builder.getMobSpawnSettings().getProbability();
            // The formula multiplies the odds p/(1-p) by the weight ratio: with p = 0.1 and ratio
            // 2 it gives 0.2 / (0.9 + 0.2) ≈ 0.18, which stays below 1 for any p below 1. The
            // before > 0 guard avoids dividing by zero.
            double ratio = after / (double) before;
            builder.getMobSpawnSettings().m_48368_((float) ((p * ratio) / (1 - p + p * ratio)));
        }

        // This must come after the ratio is computed, because both sums read the weights that
        // replaceAll overwrites; non-target entries are kept as the same objects.
        spawns.replaceAll(spawn -> TARGETS.contains(spawn.f_48404_)
            ? new MobSpawnSettings.SpawnerData(
            spawn.f_48404_,
            spawn.m_142631_().m_146281_() * BalanceConfig.ANIMAL_WEIGHT.get(),
            spawn.f_48405_ * BalanceConfig.HERD_SIZE.get(),
            spawn.f_48406_ * BalanceConfig.HERD_SIZE.get())
            : spawn);
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return CODEC.get();
    }
}
