// Stand-in for Minecraft's PacketByteBuf (class_2540): a growable byte buffer. Strings go as a VarInt byte count
// and UTF-8, and a string longer than its maximum is an error on either side, as in the game.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Bytes go into one array that doubles when full, and reading past what was written throws, like
 * Netty's buffer.
 */
public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void put(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    private int get() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") exceeds writerIndex(" + writerIndex + ")");
        }
        return bytes[readerIndex++] & 0xFF;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 method_52964(boolean value) {
        put(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return get() != 0;
    }

    public class_2540 method_53002(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            put(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        return get() << 24 | get() << 16 | get() << 8 | get();
    }

    public class_2540 method_10814(String value) {
        return method_10788(value, 32767);
    }

    public class_2540 method_10788(String value, int maxLength) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        if (value.length() > maxLength || utf8.length > maxLength * 3) {
            // The game throws an EncoderException here, and a DecoderException for the two
            // read-side checks below, where this stub throws IllegalArgumentException.
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        for (int rest = utf8.length; ; rest >>>= 7) {
            if ((rest & ~0x7F) == 0) {
                put(rest);
                break;
            }
            put(rest & 0x7F | 0x80);
        }
        for (byte b : utf8) {
            put(b);
        }
        return this;
    }

    public String method_10800(int maxLength) {
        int length = 0;
        // The game gives up on a VarInt longer than five bytes, but this loop keeps reading
        // continuation bytes with no limit.
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
            b = get();
            length |= (b & 0x7F) << shift;
        }
        if (length > maxLength * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        }
        byte[] utf8 = new byte[length];
        for (int i = 0; i < length; i++) {
            utf8[i] = (byte) get();
        }
        String value = new String(utf8, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }
}
