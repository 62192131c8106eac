// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

/** One pack of data files, addressed as namespace:path. */
public interface PackResources {
    String packId();

    Set<String> getNamespaces();

    @Nullable
    IoSupplier<InputStream> getResource(ResourceLocation id);

    /** Every file of the pack under directory (in any namespace), by its full id. */
    Map<ResourceLocation, IoSupplier<InputStream>> listResources(String directory);
}
