package com.torrebex.format.parser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Extent32 extends BinaryFormat.Extent {
    public Extent32(Reader reader, Header32 header, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Segment record: type, file offset, virtual address and size in memory.
        this.first = reader.readUnsignedInt(buffer, offset);
        this.second = reader.readUnsignedInt(buffer, offset + 4L);
        this.third = reader.readUnsignedInt(buffer, offset + 8L);
        this.fourth = reader.readUnsignedInt(buffer, offset + 20L);
    }
}
