// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/** All loaded packs seen as one: for each id, the top pack's file. */
public interface ResourceManager {
    Set<String> getNamespaces();

    Optional<Resource> getResource(ResourceLocation id);

    /** Files under directory whose id passes filter, sorted by id. */
    Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter);
}
