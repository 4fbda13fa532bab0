/*
 * Fills a ProgramHeader from one 32-bit record at an absolute file position, reading four unsigned
 * 4-byte fields in the header's byte order.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Program32Header extends Elf.ProgramHeader {
    public Program32Header(ElfParser reader, Elf32Header header, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Segment record: type, file offset, virtual address and size in memory.
        this.type = reader.readUnsignedInt(buffer, offset);
        this.offset = reader.readUnsignedInt(buffer, offset + 4L);
        this.vaddr = reader.readUnsignedInt(buffer, offset + 8L);
        // Bytes 12 to 19 of the record are not read.
        this.memsz = reader.readUnsignedInt(buffer, offset + 20L);
    }
}
