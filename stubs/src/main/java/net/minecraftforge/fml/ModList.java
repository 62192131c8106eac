// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the mods present in this run; a run adds or removes optional mods (Create, Quark, Epic Fight). */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = Collections.synchronizedSet(new LinkedHashSet<>(Set.of("minecraft", "forge")));

    public static ModList get() {
        return INSTANCE;
    }

    /** Also true for a mod named in the system property standin.mods (comma-separated, e.g. "create,quark,epicfight"). */
    public boolean isLoaded(String modId) {
        return loaded.contains(modId) || java.util.List.of(System.getProperty("standin.mods", "").split(",")).contains(modId);
    }

    public void setLoaded(String modId, boolean present) {
        if (present) {
            loaded.add(modId);
        } else {
            loaded.remove(modId);
        }
    }
}
