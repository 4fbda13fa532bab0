package com.torrebex.format.parser;

import java.io.IOException;

/**
 * Common shape of a parsed header and its records; Header32 and Header64 fill the same fields from
 * offsets that depend on width.
 */
public interface BinaryFormat
{
    public static abstract class Extent
    {
        public long first;
        public long second;
        public long third;
        public long fourth;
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
        public abstract BinaryFormat.Range getEntry(long offset, int index)
                throws IOException;

        public abstract BinaryFormat.Extent getExtent(long offset)
                throws IOException;

        public abstract BinaryFormat.Offset getOffset(int index)
                throws IOException;
    }

    public static abstract class Offset
    {
        public long offset;
    }

    public static abstract class Range
    {
        public long end;
        public long start;
    }
}
