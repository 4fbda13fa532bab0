/*
 * Fills a ProgramHeader from one 64-bit record at an absolute file position, in the header's byte
 * order.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Program64Header extends Elf.ProgramHeader {
    public Program64Header(ElfParser reader, Elf64Header header, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Segment record: type, file offset, virtual address and size in memory.
        this.type = reader.readUnsignedInt(buffer, offset);
        // Bytes 4 to 7, between type and offset, are skipped, and so are bytes 24 to 39 before
        // memsz.
        this.offset = reader.readLong(buffer, offset + 8L);
        this.vaddr = reader.readLong(buffer, offset + 16L);
        this.memsz = reader.readLong(buffer, offset + 40L);
    }
}
