// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsIntArray() { return data; }

    @Override
    public byte getId() { return TAG_INT_ARRAY; }

    @Override
    public Tag m_6426_() { return new IntArrayTag(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int value : data) out.writeInt(value);
    }

    static IntArrayTag read(DataInput in) throws IOException {
        // The host charges each array against an NBT size budget before allocating; this read
        // takes any length.
        int[] data = new int[in.readInt()];
        for (int i = 0; i < data.length; i++) data[i] = in.readInt();
        return new IntArrayTag(data);
    }

    @Override
    public String toString() {
        return Arrays.stream(data).mapToObj(Integer::toString).collect(Collectors.joining(",", "[I;", "]"));
    }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag other && Arrays.equals(data, other.data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }
}
