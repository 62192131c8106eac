// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

/** Packs in load order; a later pack's file replaces an earlier one with the same id. */
public class MultiPackResourceManager implements ResourceManager {
    private final List<PackResources> packs;

    public MultiPackResourceManager(List<PackResources> packs) {
        // This stub applies no pack.mcmeta filter sections, while Minecraft's manager uses them to
        // hide matching files of lower packs.
        this.packs = List.copyOf(packs);
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> namespaces = new HashSet<>();
        packs.forEach(pack -> namespaces.addAll(pack.getNamespaces()));
        return namespaces;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            IoSupplier<InputStream> stream = packs.get(i).getResource(id);
            if (stream != null) return Optional.of(new Resource(packs.get(i), stream));
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        TreeMap<ResourceLocation, Resource> found = new TreeMap<>();
        for (PackResources pack : packs)
            pack.listResources(directory).forEach((id, stream) -> {
                if (filter.test(id)) found.put(id, new Resource(pack, stream));
            });
        return found;
    }
}
