// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

/** A pack read from a folder holding one folder per namespace (e.g. a pack's data/ folder). */
public class PathPackResources implements PackResources {
    private final String id;
    private final Path root;

    public PathPackResources(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    @Override
    public String packId() { return id; }

    @Override
    public Set<String> getNamespaces() {
        if (!Files.isDirectory(root)) return Set.of();
        try (Stream<Path> dirs = Files.list(root)) {
            return dirs.filter(Files::isDirectory).map(p -> p.getFileName().toString())
                    .filter(ResourceLocation::validNamespace).collect(Collectors.toSet());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(ResourceLocation location) {
        // Looks the id up directly under root and takes no PackType, unlike Minecraft, whose
        // getResource takes a PackType and resolves the id under the pack's data or assets folder.
        Path file = root.resolve(location.m_135827_()).resolve(location.m_135815_());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override
    public TreeMap<ResourceLocation, IoSupplier<InputStream>> listResources(String directory) {
        TreeMap<ResourceLocation, IoSupplier<InputStream>> found = new TreeMap<>();
        for (String namespace : getNamespaces()) {
            Path base = root.resolve(namespace);
            Path start = base.resolve(directory);
            if (!Files.isDirectory(start)) continue;
            try (Stream<Path> files = Files.walk(start)) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    String path = base.relativize(file).toString().replace('\\', '/');
                    ResourceLocation location = ResourceLocation.m_135820_(namespace + ":" + path);
                    if (location != null) found.put(location, () -> Files.newInputStream(file));
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    @Override
    public String toString() { return "PathPackResources[" + id + " at " + root + "]"; }
}
