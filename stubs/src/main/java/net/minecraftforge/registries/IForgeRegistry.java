// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An id <-> object registry; iterates its objects in registration order. */
public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<V> getRegistryKey();

    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The object under key, or null. */
    V getValue(ResourceLocation key);

    /** The id of a registered object, or null. */
    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();
}
