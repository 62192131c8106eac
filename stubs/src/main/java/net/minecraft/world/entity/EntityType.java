// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of entity: how to make one, its category and its box size. Vanilla kinds whose classes
 * the stand-in does not have carry no factory, so m_20615_ gives null for them.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = vanilla("player", null, MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<Rabbit> f_20517_ = vanilla("rabbit", Rabbit::new, MobCategory.CREATURE, 0.4F, 0.5F);
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> f_20524_ = vanilla("skeleton", null, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Monster> f_20479_ = vanilla("spider", null, MobCategory.MONSTER, 1.4F, 0.9F);
    public static final EntityType<PathfinderMob> f_20555_ = vanilla("chicken", null, MobCategory.CREATURE, 0.4F, 0.7F);
    public static final EntityType<PathfinderMob> f_20520_ = vanilla("sheep", null, MobCategory.CREATURE, 0.9F, 1.3F);
    public static final EntityType<PathfinderMob> f_20557_ = vanilla("cow", null, MobCategory.CREATURE, 0.9F, 1.4F);
    public static final EntityType<PathfinderMob> f_20510_ = vanilla("pig", null, MobCategory.CREATURE, 0.9F, 0.9F);

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    @Nullable private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String name;

    public EntityType(@Nullable EntityFactory<T> factory, MobCategory category, float width, float height,
            int clientTrackingRange, int updateInterval, String name) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, @Nullable EntityFactory<T> factory,
            MobCategory category, float width, float height) {
        // Every vanilla kind gets tracking range 8 and update interval 3 in this stub. The game
        // sets these per kind: for example, a player uses range 32 with interval 2, and items and
        // arrows use interval 20.
        EntityType<T> type = new EntityType<>(factory, category, width, height, 8, 3, "minecraft:" + id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type); // for /summon, @e[type=..] and saving
        return type;
    }

    /** A new entity of this type in the level, not yet added to it; null without a factory. */
    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory m_20674_() {
        return category;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    public int updateInterval() {
        return updateInterval;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, category, width, height, clientTrackingRange, updateInterval, name);
        }
    }
}
