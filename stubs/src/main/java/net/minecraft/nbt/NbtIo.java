// Stand-in for Minecraft's NbtIo: reads gzipped binary NBT (the tag types the stand-in has).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {}

    /**
     * Reads without the byte quota Minecraft enforces through an NbtAccounter.
     */
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != Tag.TAG_COMPOUND) throw new IOException("NBT root is no compound");
        data.readUTF();
        return (CompoundTag) read(data, Tag.TAG_COMPOUND);
    }

    private static Tag read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_LIST:
                byte element = in.readByte();
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add(read(in, element));
                return list;
            case Tag.TAG_COMPOUND:
                CompoundTag compound = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) compound.put(in.readUTF(), read(in, t));
                return compound;
            case Tag.TAG_INT_ARRAY:
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                return new IntArrayTag(ints);
            // Short, byte-array and long-array tags throw here, while Minecraft reads every NBT
            // type.
            default: throw new IOException("Unread NBT tag type " + type);
        }
    }
}
