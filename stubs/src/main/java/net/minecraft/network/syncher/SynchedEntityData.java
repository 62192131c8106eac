// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

/** Values of an entity's synched entries by id. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new TreeMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** Ids continue from the highest id given to the class's nearest registered superclass. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner,
            EntityDataSerializer<T> serializer) {
        int id = -1;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) {
                id = last;
                break;
            }
        }
        id++;
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.getId();
        if (values.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + " in " + entity.getClass());
        }
        values.put(id, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        int id = accessor.getId();
        if (!values.containsKey(id)) {
            throw new IllegalArgumentException("Unknown data id " + id + " in " + entity.getClass());
        }
        return (T) values.get(id);
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        T old = m_135370_(accessor);
        if (!java.util.Objects.equals(old, value)) {
            values.put(accessor.getId(), value);
            entity.onSyncedDataUpdated(accessor);
        }
    }

    /** Takes every value the other entity's data holds (the client copy of a server entity). */
    public void copyFrom(SynchedEntityData other) {
        values.putAll(other.values);
    }
}
