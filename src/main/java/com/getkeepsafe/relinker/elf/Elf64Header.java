/*
 * Reads a 64-bit header eagerly in its constructor, then creates the matching 64-bit dynamic,
 * program and section records. Each record shares this header's reader and byte order.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends Elf.Header {
    private final ElfParser reader;

    /**
     * Same fields as Elf32Header, but the table offsets are 8 bytes wide, which moves the 2-byte
     * fields from 42..50 to 54..62.
     */
    public Elf64Header(boolean bigEndian, ElfParser reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // Eight bytes fits the widest field read here, the 8-byte table offsets.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        if (bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        // The type field is at 16 in both widths, so this read matches the one in Elf32Header.
        this.type = reader.readUnsignedShort(buffer, 16L);
        // Both offsets are read as 8-byte values at 32 and 40.
        this.programHeaderOffset = reader.readLong(buffer, 32L);
        this.sectionHeaderOffset = reader.readLong(buffer, 40L);
        // The 2-byte fields are zero-extended into int, which gives 0 to 65535.
        this.programHeaderEntrySize = reader.readUnsignedShort(buffer, 54L);
        this.programHeaderCount = reader.readUnsignedShort(buffer, 56L);
        this.sectionHeaderEntrySize = reader.readUnsignedShort(buffer, 58L);
        this.sectionHeaderCount = reader.readUnsignedShort(buffer, 60L);
        this.sectionNameIndex = reader.readUnsignedShort(buffer, 62L);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long offset, int index)
            throws IOException {
        return new Dynamic64Structure(this.reader, this, offset, index);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long offset)
            throws IOException {
        return new Program64Header(this.reader, this, offset);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int index)
            throws IOException {
        // Section64Header multiplies index by this header's sectionHeaderEntrySize to find the
        // record.
        return new Section64Header(this.reader, this, index);
    }
}
