/*
 * Each read first seeks the shared channel to an absolute offset, so reads need no order among
 * themselves. The channel's position is left moved after each read, and this class never closes
 * the channel.
 */
package com.getkeepsafe.relinker.elf;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

/**
 * Reads fixed-width values at absolute positions of a channel, in the byte order of the buffer
 * that the caller passes.
 */
public class ElfParser {
    private final SeekableByteChannel channel;

    public ElfParser(SeekableByteChannel channel) {
        this.channel = channel;
    }

    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    public long readUnsignedInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // Masking zero-extends, so the int -1 becomes 4294967295 instead of staying negative.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public int readUnsignedShort(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        this.channel.position(offset);
        // A channel read may return fewer bytes than asked for, so this loops until the limit is
        // filled.
        while (buffer.remaining() > 0) {
            if (this.channel.read(buffer) == -1) {
                throw new EOFException();
            }
        }
        buffer.position(0);
    }
}
