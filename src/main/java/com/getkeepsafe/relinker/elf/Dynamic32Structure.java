/*
 * Reads one record of a 32-bit dynamic table: a tag and a value from two adjacent 4-byte unsigned
 * fields, in the header's byte order, widened to long.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Dynamic32Structure extends Elf.DynamicStructure {
    public Dynamic32Structure(ElfParser reader, Elf.Header header, long baseOffset, int index)
            throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        // Each 32-bit entry is two 4-byte unsigned values, 8 bytes per entry; index 3 at base 256
        // starts at 280.
        long position = baseOffset + index * 8;
        this.tag = reader.readUnsignedInt(buffer, position);
        // The value is zero-extended, so a stored 0xFFFFFFFF reads as 4294967295 and is never
        // negative.
        this.val = reader.readUnsignedInt(buffer, position + 4L);
    }
}
