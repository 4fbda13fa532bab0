/*
 * Reads one record of a 64-bit dynamic table: a tag and a value from two adjacent 8-byte fields,
 * in the header's byte order.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Dynamic64Structure extends Elf.DynamicStructure {
    public Dynamic64Structure(ElfParser reader, Elf.Header header, long baseOffset, int index) throws IOException {
        super();
        ByteBuffer buffer = ByteBuffer.allocate(8);
        if (header.bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        // Each 64-bit entry is two 8-byte values, 16 bytes per entry; index 2 at base 64 starts at
        // 96.
        long position = baseOffset + index * 16;
        this.tag = reader.readLong(buffer, position);
        // readLong does not mask, so a value with the top bit set comes out negative.
        this.val = reader.readLong(buffer, position + 8L);
    }
}
