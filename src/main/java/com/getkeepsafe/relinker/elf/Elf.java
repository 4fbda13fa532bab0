/*
 * Defines the mutable records that a parsed header hands out. Header holds the table positions and
 * counts, and it creates the program, section and dynamic records of matching width. Each record
 * fills its public fields in its constructor.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;

/**
 * Common shape of a parsed header and its records; Elf32Header and Elf64Header fill the same fields from
 * offsets that depend on width.
 */
public interface Elf
{
    public static abstract class ProgramHeader
    {
        /**
         * Segment type word, read as an unsigned 4-byte value at the start of the record in both
         * widths.
         */
        public long type;
        public long offset;
        public long vaddr;
        public long memsz;
    }

    public static abstract class Header
    {
        public boolean bigEndian;
        public int programHeaderEntrySize;
        public int programHeaderCount;
        public long programHeaderOffset;
        public int sectionHeaderEntrySize;
        public int sectionHeaderCount;
        public long sectionHeaderOffset;
        public int sectionNameIndex;
        public int type;

        /**
         * Implementations read with the byte order in bigEndian; offset is the table start and
         * index selects the record.
         */
        public abstract Elf.DynamicStructure getDynamicStructure(long offset, int index)
                throws IOException;

        /**
         * Unlike getSectionHeader, offset is the record's absolute file position, not an index
         * into the table.
         */
        public abstract Elf.ProgramHeader getProgramHeader(long offset)
                throws IOException;

        public abstract Elf.SectionHeader getSectionHeader(int index)
                throws IOException;
    }

    public static abstract class SectionHeader
    {
        public long offset;
    }

    public static abstract class DynamicStructure
    {
        public long val;
        public long tag;
    }
}
