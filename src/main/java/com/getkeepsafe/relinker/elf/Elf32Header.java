/*
 * Reads a 32-bit header eagerly in its constructor, then acts as the factory for the matching
 * 32-bit records. It passes the same reader and itself to each record, so every record uses this
 * header's byte order and table fields. The caller must already know the width and the byte order,
 * because the constructor reads neither.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends Elf.Header {
    private final ElfParser reader;

    /**
     * Reads a 32-bit header from fixed absolute positions, with every multi-byte field in the
     * order given by bigEndian.
     */
    public Elf32Header(boolean bigEndian, ElfParser reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // Four bytes covers the widest field read here, so one buffer is reused for every field.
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
    public Elf.DynamicStructure getDynamicStructure(long offset, int index)
            throws IOException {
        return new Dynamic32Structure(this.reader, this, offset, index);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long offset)
            throws IOException {
        // The offset is used as the record's absolute position, so the table start plus index
        // times programHeaderEntrySize must be worked out before this call.
        return new Program32Header(this.reader, this, offset);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int index)
            throws IOException {
        return new Section32Header(this.reader, this, index);
    }
}
