/*
 * Reads only the file offset of one 32-bit section record, chosen by index in the header's table.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Section32Header extends Elf.SectionHeader {
    public Section32Header(ElfParser reader, Elf32Header header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The section's file offset sits 16 bytes into its record.
        long position = header.sectionHeaderOffset + (long) index * header.sectionHeaderEntrySize;
        // Example: a table at 1000 with entry size 40 and index 2 gives a record at 1080 and a
        // read at 1096.
        this.offset = reader.readUnsignedInt(buffer, position + 16L);
    }
}
