// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

/** Names a registry whose elements are of type T (the host's ResourceKey of a Registry). */
public final class RegistryKey<T> {
    private final ResourceLocation location;

    public RegistryKey(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RegistryKey<?> key && key.location.equals(location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        return "RegistryKey[" + location + "]";
    }
}
