package com.torrebex.format.parser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Extent64 extends BinaryFormat.Extent {
    public Extent64(Reader reader, Header64 header, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Segment record: type, file offset, virtual address and size in memory.
        this.first = reader.readUnsignedInt(buffer, offset);
        this.second = reader.readLong(buffer, offset + 8L);
        this.third = reader.readLong(buffer, offset + 16L);
        this.fourth = reader.readLong(buffer, offset + 40L);
    }
}
