package com.torrebex.format.parser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Header32 extends BinaryFormat.Header {
    private final Reader reader;

    /**
     * Reads a 32-bit header from fixed absolute positions, with every multi-byte field in the
     * order given by bigEndian.
     */
    public Header32(boolean bigEndian, Reader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        if (bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        this.type = reader.readUnsignedShort(buffer, 16L);
        // The two table offsets are 4-byte unsigned values held in long, so values above
        // Integer.MAX_VALUE stay positive.
        this.programHeaderOffset = reader.readUnsignedInt(buffer, 28L);
        this.sectionHeaderOffset = reader.readUnsignedInt(buffer, 32L);
        // The 2-byte sizes, counts and name index follow from 42 to 50.
        this.programHeaderEntrySize = reader.readUnsignedShort(buffer, 42L);
        this.programHeaderCount = reader.readUnsignedShort(buffer, 44L);
        this.sectionHeaderEntrySize = reader.readUnsignedShort(buffer, 46L);
        this.sectionHeaderCount = reader.readUnsignedShort(buffer, 48L);
        this.sectionNameIndex = reader.readUnsignedShort(buffer, 50L);
    }

    @Override
    public BinaryFormat.Range getEntry(long offset, int index)
            throws IOException {
        return new Entry32(this.reader, this, offset, index);
    }

    @Override
    public BinaryFormat.Extent getExtent(long offset)
            throws IOException {
        return new Extent32(this.reader, this, offset);
    }

    @Override
    public BinaryFormat.Offset getOffset(int index)
            throws IOException {
        return new Offset32(this.reader, this, index);
    }
}
