// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.biome;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.random.Weight;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> f_48404_;
        public final int f_48405_;
        public final int f_48406_;
        private final Weight weight;

        /**
         * The type is kept as given here; the game swaps a type of the misc category for the pig.
         */
        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.f_48404_ = type;
            this.weight = Weight.m_146282_(weight);
            this.f_48405_ = minCount;
            this.f_48406_ = maxCount;
        }

        public Weight m_142631_() {
            return weight;
        }
    }

    public static class Builder {
        protected final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);
        protected float creatureGenerationProbability = 0.1F;

        public Builder m_48368_(float probability) {
            this.creatureGenerationProbability = probability;
            return this;
        }
    }
}
