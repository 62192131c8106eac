// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /**
     * This stub always makes a new tag, unlike the game, which hands out shared cached tags for
     * small values.
     */
    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte getId() { return TAG_LONG; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeLong(value); }

    @Override
    public String toString() { return value + "L"; }
}
