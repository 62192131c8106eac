// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.damagesource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A kind of damage: its key, message id, exhaustion, whether armor applies, and the tags it is in. */
public class DamageType {
    private final ResourceKey<DamageType> key;
    private final String msgId;
    private final float exhaustion;
    private final boolean bypassesArmor;
    private final Set<TagKey<DamageType>> tags = new HashSet<>();

    public DamageType(ResourceKey<DamageType> key, String msgId, float exhaustion, boolean bypassesArmor) {
        this.key = key;
        this.msgId = msgId;
        this.exhaustion = exhaustion;
        this.bypassesArmor = bypassesArmor;
    }

    public ResourceKey<DamageType> key() {
        return key;
    }

    public String msgId() {
        return msgId;
    }

    public float exhaustion() {
        return exhaustion;
    }

    public boolean bypassesArmor() {
        return bypassesArmor;
    }

    public Set<TagKey<DamageType>> tags() {
        return tags;
    }

    @Override
    public String toString() {
        return msgId;
    }
}
