// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.packs.PackResources;

/** One file of a pack: where it comes from, and how to open it. */
public class Resource {
    private final PackResources source;
    private final IoSupplier<InputStream> streamSupplier;
    private final IoSupplier<ResourceMetadata> metadataSupplier;

    public Resource(PackResources source, IoSupplier<InputStream> streamSupplier, IoSupplier<ResourceMetadata> metadataSupplier) {
        this.source = source;
        this.streamSupplier = streamSupplier;
        this.metadataSupplier = metadataSupplier;
    }

    public Resource(PackResources source, IoSupplier<InputStream> streamSupplier) {
        this(source, streamSupplier, () -> ResourceMetadata.EMPTY);
    }

    /** source */
    public PackResources m_247173_() {
        return source;
    }

    public String sourcePackId() {
        return source.packId();
    }

    public InputStream open() throws IOException {
        return streamSupplier.get();
    }

    /** openAsReader (UTF-8) */
    public BufferedReader m_215508_() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }

    /** metadata */
    public ResourceMetadata m_215509_() throws IOException {
        return metadataSupplier.get();
    }
}
