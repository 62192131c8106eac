// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    /** valueOf */
    public static StringTag m_129297_(String data) {
        return new StringTag(data);
    }

    @Override
    public byte getId() { return TAG_STRING; }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeUTF(data); }

    @Override
    public String getAsString() { return data; }

    public static String quote(String text) {
        // This always quotes with double quotes, unlike the game, which switches to single quotes
        // when a double quote is the first quote character in the text.
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public String toString() { return quote(data); }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag other && data.equals(other.data); }

    @Override
    public int hashCode() { return data.hashCode(); }
}
