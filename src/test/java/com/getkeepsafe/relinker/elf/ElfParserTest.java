/*
 * Checks that the 32-bit and 64-bit ELF header readers take each field from its standard offset
 * and byte order. Each test writes known values into an otherwise zeroed 512-byte buffer, saves it
 * to a temporary file and parses it through ElfParser. Values with the top bit set check that
 * 32-bit words come back as unsigned longs.
 */
package com.getkeepsafe.relinker.elf;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class ElfParserTest {
    /**
     * Writes the whole backing array, so every byte of the 512 that a test leaves untouched reads
     * as zero.
     */
    private static ElfParser reader(ByteBuffer bytes) throws Exception {
        Path file = Files.createTempFile("elf", ".so");
        Files.write(file, bytes.array());
        SeekableByteChannel channel = Files.newByteChannel(file);
        return new ElfParser(channel);
    }

    @Test
    public void reads32BitLittleEndianHeaderAndRecords() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        // ELF32 fields: type at 16, program header offset at 28, section header offset at 32;
        // 0xF0000000 must come back as a positive long.
        b.putShort(16, (short) 3).putInt(28, 0xF0000000).putInt(32, 200);
        // Program header entry size 32 and count 2, then section header entry size 40, count 5 and
        // name index 4.
        b.putShort(42, (short) 32).putShort(44, (short) 2).putShort(46, (short) 40).putShort(48, (short) 5).putShort(50, (short) 4);
        // A program header at 100 with type at +0, offset at +4, vaddr at +8 and memsz at +20,
        // which is 120.
        b.putInt(100, 2).putInt(104, 0x1000).putInt(108, 0x2000).putInt(120, 0x300);
        // Section header 2 starts at 200 + 2 × 40 = 280, and its offset field sits 16 bytes in.
        b.putInt(200 + 40 * 2 + 16, 0x1234);
        // ELF32 dynamic entries are 8 bytes, so entry 3 of the table at 256 has its tag at 280 and
        // its value at 284.
        b.putInt(256 + 24, 7).putInt(256 + 28, 0x80000001);
        Elf.Header header = new Elf32Header(false, reader(b));
        assertEquals(3, header.type);
        assertEquals(0xF0000000L, header.programHeaderOffset);
        assertEquals(200L, header.sectionHeaderOffset);
        assertEquals(2, header.programHeaderCount);
        assertEquals(5, header.sectionHeaderCount);
        assertEquals(4, header.sectionNameIndex);
        Elf.DynamicStructure dynamicStructure = header.getDynamicStructure(256, 3);
        assertEquals(7L, dynamicStructure.tag);
        assertEquals(0x80000001L, dynamicStructure.val);
        Elf.ProgramHeader programHeader = header.getProgramHeader(100);
        assertEquals(2L, programHeader.type);
        assertEquals(0x1000L, programHeader.offset);
        assertEquals(0x2000L, programHeader.vaddr);
        assertEquals(0x300L, programHeader.memsz);
        assertEquals(0x1234L, header.getSectionHeader(2).offset);
    }

    @Test
    public void reads64BitBigEndianHeaderAndRecords() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.BIG_ENDIAN);
        // ELF64 fields: type at 16, program header offset at 32, and a section header offset at 40
        // that needs more than 32 bits.
        b.putShort(16, (short) 2).putLong(32, 64).putLong(40, 0x1_0000_0000L);
        b.putShort(54, (short) 56).putShort(56, (short) 1).putShort(58, (short) 64).putShort(60, (short) 9).putShort(62, (short) 8);
        // A program header at 64 with type at +0, offset at +8, vaddr at +16 and memsz at +40.
        b.putInt(64, 1).putLong(72, 0x40L).putLong(80, 0x1_2345_6789L).putLong(104, 0x500L);
        // ELF64 dynamic entries are 16 bytes, so entry 2 of the table at 300 starts at 332; a tag
        // of -2 must come back unchanged as a long.
        b.putLong(300 + 32, -2L).putLong(300 + 40, 0x7FFF_FFFF_FFFFL);
        // The flag passed with the parser is true here and false in the 32-bit test, in step with
        // each buffer's byte order.
        Elf.Header header = new Elf64Header(true, reader(b));
        assertEquals(2, header.type);
        assertEquals(64L, header.programHeaderOffset);
        assertEquals(0x1_0000_0000L, header.sectionHeaderOffset);
        assertEquals(56, header.programHeaderEntrySize);
        assertEquals(9, header.sectionHeaderCount);
        assertEquals(8, header.sectionNameIndex);
        Elf.DynamicStructure dynamicStructure = header.getDynamicStructure(300, 2);
        assertEquals(-2L, dynamicStructure.tag);
        assertEquals(0x7FFF_FFFF_FFFFL, dynamicStructure.val);
        Elf.ProgramHeader programHeader = header.getProgramHeader(64);
        assertEquals(1L, programHeader.type);
        assertEquals(0x40L, programHeader.offset);
        assertEquals(0x1_2345_6789L, programHeader.vaddr);
        assertEquals(0x500L, programHeader.memsz);
    }
}
