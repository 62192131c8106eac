// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/** Reads data/<ns>/<directory>/<path>.json into a map keyed ns:path. */
public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOG = LogUtils.getLogger();
    private static final String EXTENSION = ".json";
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager manager, ProfilerFiller profiler) {
        // This stub sorts the result by id, whereas Minecraft fills a HashMap, so apply gets no
        // fixed order there.
        Map<ResourceLocation, JsonElement> result = new TreeMap<>();
        manager.listResources(directory, id -> id.m_135815_().endsWith(EXTENSION)).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring(directory.length() + 1, path.length() - EXTENSION.length()));
            try (Reader reader = resource.m_215508_()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) LOG.error("Couldn't parse data file {} from {}: empty", id, file);
                else result.put(id, json);
            } catch (Exception e) {
                LOG.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        return result;
    }
}
