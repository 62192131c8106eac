// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

/** Keys of the damage types the stand-in deals (FALL is the one the mod names) and their definitions. */
public class DamageTypes {
    /**
     * Types and tags are fixed in code here; in Minecraft they are loaded from data packs, which
     * can change them.
     */
    private static final ResourceKey<?> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    public static final ResourceKey<DamageType> GENERIC = define("generic", "generic", 0.0F, false);
    public static final ResourceKey<DamageType> f_268671_ = define("fall", "fall", 0.0F, true);
    public static final ResourceKey<DamageType> IN_FIRE = define("in_fire", "inFire", 0.1F, false);
    public static final ResourceKey<DamageType> ON_FIRE = define("on_fire", "onFire", 0.0F, true);
    public static final ResourceKey<DamageType> LAVA = define("lava", "lava", 0.1F, false);
    public static final ResourceKey<DamageType> EXPLOSION = define("explosion", "explosion", 0.1F, false);
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = define("player_explosion", "explosion.player", 0.1F, false);
    public static final ResourceKey<DamageType> MOB_ATTACK = define("mob_attack", "mob", 0.1F, false);
    public static final ResourceKey<DamageType> PLAYER_ATTACK = define("player_attack", "player", 0.1F, false);
    public static final ResourceKey<DamageType> STING = define("sting", "sting", 0.1F, false);
    public static final ResourceKey<DamageType> ARROW = define("arrow", "arrow", 0.1F, false);
    public static final ResourceKey<DamageType> THROWN = define("thrown", "thrown", 0.1F, false);
    public static final ResourceKey<DamageType> STARVE = define("starve", "starve", 0.0F, true);
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = define("indirect_magic", "indirectMagic", 0.0F, true);

    static {
        tag(DamageTypeTags.f_268745_, IN_FIRE, ON_FIRE, LAVA);
        tag(DamageTypeTags.f_268415_, EXPLOSION, PLAYER_EXPLOSION);
        tag(DamageTypeTags.f_268524_, ARROW, THROWN);
    }

    public static DamageType get(ResourceKey<DamageType> key) {
        return TYPES.get(key);
    }

    private static ResourceKey<DamageType> define(String path, String msgId, float exhaustion, boolean bypassesArmor) {
        ResourceKey<DamageType> key = ResourceKey.create(REGISTRY, new ResourceLocation(path));
        TYPES.put(key, new DamageType(key, msgId, exhaustion, bypassesArmor));
        return key;
    }

    @SafeVarargs
    private static void tag(net.minecraft.tags.TagKey<DamageType> tag, ResourceKey<DamageType>... keys) {
        for (ResourceKey<DamageType> key : keys) {
            TYPES.get(key).tags().add(tag);
        }
    }
}
