/*
 * Reads only the file offset of one 64-bit section record, chosen by index in the header's table.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Section64Header extends Elf.SectionHeader {
    public Section64Header(ElfParser reader, Elf64Header header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The section's file offset sits 24 bytes into its record.
        long position = header.sectionHeaderOffset + (long) index * header.sectionHeaderEntrySize;
        // Example: a table at 1000 with entry size 64 and index 2 gives a record at 1128 and a
        // read at 1152.
        this.offset = reader.readLong(buffer, position + 24L);
    }
}
