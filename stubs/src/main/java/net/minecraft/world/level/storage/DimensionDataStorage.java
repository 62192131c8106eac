// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;

/** A level's saved data by name, kept in <folder>/<name>.dat ({data: ...}, gzipped NBT), read on first use. */
public class DimensionDataStorage {
    private static final Logger LOG = LogUtils.getLogger();
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File folder;

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            File file = new File(folder, name + ".dat");
            CompoundTag tag = null;
            if (file.isFile()) {
                try {
                    tag = NbtIo.readCompressed(file).m_128469_("data");
                } catch (IOException e) {
                    LOG.error("Could not load data {}", name, e);
                }
            }
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every loaded data that is dirty. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag root = new CompoundTag();
            // Only the data tag is written; Minecraft also stores a DataVersion and upgrades older
            // files when reading them.
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                NbtIo.writeCompressed(root, new File(folder, name + ".dat"));
                data.m_77760_(false);
            } catch (IOException e) {
                LOG.error("Could not save data {}", name, e);
            }
        });
    }
}
