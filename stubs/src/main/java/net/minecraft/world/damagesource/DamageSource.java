// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    public DamageType type() {
        return type;
    }

    /** The entity responsible: the thrower of a snowball, the shooter of an arrow. */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** The entity that touched the victim: the snowball, the arrow, or the attacker itself. */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.tags().contains(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.key() == key;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
