// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

/** A netty ByteBuf (a view sharing the source's bytes, with its own indices) plus the game's encodings. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    /** writeVarInt: 7 bits a byte, low bits first, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeUtf with a limit in characters */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public FriendlyByteBuf writeUtf(String text) {
        return m_130072_(text, 32767);
    }

    /** readUtf with a limit in characters */
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        if (length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        String text = toString(readerIndex(), length, StandardCharsets.UTF_8);
        skipBytes(length);
        if (text.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        return text;
    }

    public String readUtf() {
        return m_130136_(32767);
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(readUtf());
    }

    /** writeEnum: the constant's ordinal as a varint */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }
}
