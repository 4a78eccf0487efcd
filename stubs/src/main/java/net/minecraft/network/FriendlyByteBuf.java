// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf over a wrapped one (its content, its own indices) with Minecraft's extra codecs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Minecraft's FriendlyByteBuf delegates to the source, so its reads and writes move the
     * source's indices too.
     */
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public static int readVarInt(ByteBuf buf) {
        int value = 0, shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }
    public static ByteBuf writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) { buf.writeByte(value & 0x7F | 0x80); value >>>= 7; }
        return buf.writeByte(value);
    }
    /**
     * Length faults raise IllegalStateException here, while Minecraft raises Netty's
     * DecoderException, and EncoderException when writing.
     */
    public static String readUtf(ByteBuf buf, int maxLength) {
        int bytes = readVarInt(buf);
        if (bytes > maxLength * 3) throw new IllegalStateException("String too long: " + bytes + " bytes");
        String s = buf.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }
    public static void writeUtf(ByteBuf buf, String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, b.length);
        buf.writeBytes(b);
    }

    public int readVarInt() { return readVarInt(this); }
    public FriendlyByteBuf writeVarInt(int v) { writeVarInt(this, v); return this; }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int maxLength) { return readUtf(this, maxLength); }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int maxLength) { writeUtf(this, s, maxLength); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(this.readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { this.writeLong(pos.asLong()); return this; }
}
