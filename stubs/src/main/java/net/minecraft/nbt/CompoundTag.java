// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/** A map of named tags; the getters answer 0 / "" / an empty tag for missing or mistyped keys. */
public class CompoundTag implements Tag {
    /**
     * The host's tag keeps a HashMap, so its write and toString order is unspecified; this
     * LinkedHashMap keeps insertion order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    static CompoundTag read(DataInput in, int depth) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != TAG_END; id = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(id, in, depth + 1));
        }
        return tag;
    }

    // --- plain map access ---
    @Nullable
    public Tag get(String key) { return tags.get(key); }
    public void remove(String key) { tags.remove(key); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public byte getTagType(String key) { Tag tag = tags.get(key); return tag == null ? TAG_END : tag.getId(); }

    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type); type 99 matches any number */
    public boolean m_128425_(String key, int type) {
        byte id = getTagType(key);
        return id == type || (type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE);
    }

    // --- putters ---
    /** put: returns the tag previously under the key */
    @Nullable
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); }
    /** putLong */
    public void m_128356_(String key, long value) { tags.put(key, LongTag.valueOf(value)); }
    /** putFloat */
    public void m_128350_(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }
    /** putDouble */
    public void m_128347_(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }
    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }
    /** putBoolean */
    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.valueOf(value)); }
    /** putUUID */
    public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.createUUID(value)); }

    // --- getters ---
    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : IntTag.valueOf(0);
    }

    /** getInt */
    public int m_128451_(String key) { return number(key).getAsInt(); }
    /** getLong */
    public long m_128454_(String key) { return number(key).getAsLong(); }
    /** getFloat */
    public float m_128457_(String key) { return number(key).getAsFloat(); }
    /** getDouble */
    public double m_128459_(String key) { return number(key).getAsDouble(); }
    /** getBoolean */
    public boolean m_128471_(String key) { return number(key).getAsByte() != 0; }
    /** getString */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
    /** getCompound: the stored compound itself, or a new empty one */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList: the stored list if empty or holding elements of the type, else a new empty list */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type)) return list;
        return new ListTag();
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag array && array.getAsIntArray().length == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key) { return NbtUtils.loadUUID(tags.get(key)); }

    static String key(String key) {
        return key.matches("[A-Za-z0-9._+-]+") ? key : StringTag.quote(key);
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> key(e.getKey()) + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
