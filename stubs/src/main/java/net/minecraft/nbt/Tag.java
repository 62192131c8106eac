// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A value of the binary NBT format; ids are the format's type bytes. */
public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_ANY_NUMERIC = 99;

    byte getId();

    /** copy */
    Tag m_6426_();

    /** Writes the payload only (no type byte, no name). */
    void write(DataOutput out) throws IOException;

    default String getAsString() {
        return toString();
    }

    static Tag read(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        return switch (id) {
            case TAG_BYTE -> ByteTag.valueOf(in.readByte());
            case TAG_SHORT -> ShortTag.valueOf(in.readShort());
            case TAG_INT -> IntTag.valueOf(in.readInt());
            case TAG_LONG -> LongTag.valueOf(in.readLong());
            case TAG_FLOAT -> FloatTag.valueOf(in.readFloat());
            case TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case TAG_STRING -> StringTag.m_129297_(in.readUTF());
            case TAG_LIST -> ListTag.read(in, depth);
            case TAG_COMPOUND -> CompoundTag.read(in, depth);
            case TAG_INT_ARRAY -> IntArrayTag.read(in);
            default -> throw new IOException("Unsupported NBT tag type " + id);
        };
    }
}
