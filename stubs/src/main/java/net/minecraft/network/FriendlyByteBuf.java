// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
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

    public FriendlyByteBuf writeUUID(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    /** A null tag is written as the end-tag byte 0. */
    public FriendlyByteBuf writeNbt(@Nullable CompoundTag tag) {
        if (tag == null) return (FriendlyByteBuf) writeByte(0);
        try {
            NbtIo.write(tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    @Nullable
    public CompoundTag readNbt() {
        if (getByte(readerIndex()) == 0) {
            skipBytes(1);
            return null;
        }
        try {
            return NbtIo.read(new ByteBufInputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Components travel as their JSON form. */
    public FriendlyByteBuf writeComponent(Component component) {
        return m_130072_(Component.Serializer.m_130703_(component), 262144);
    }

    public Component readComponent() {
        return Component.Serializer.m_130701_(m_130136_(262144));
    }

    public <T> void writeCollection(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(values.size());
        for (T value : values) writer.accept(this, value);
    }

    public <T> List<T> readCollection(Function<FriendlyByteBuf, T> reader) {
        int size = m_130242_();
        List<T> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) values.add(reader.apply(this));
        return values;
    }
}
