package com.network;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 二进制编解码
 */
public class BinaryCodec {

    static final int FORMAT_VERSION = 538444080;

    /**
     * Returns 2 for FORMAT_VERSION, 1 for the other known marker, and 0 for anything else or when
     * fewer than four bytes can be read.
     */
    public static int readFormatVersion(InputStream input) {
        try {
            int version = readInt32(input);

            if (version == FORMAT_VERSION) {
                return 2;
            } else if (version == 538247942) {
                return 1;

            }
        } catch (Exception e) {

        }

        return 0;
    }

    /**
     * 将 key 对半切分，分别取 hashCode 后拼接
     */
    public static String splitHash(String key) {
        // Example: "abcd" gives "ab".hashCode() 3105 and "cd".hashCode() 3169, so "31053169". For
        // odd lengths the second half is one char longer.
        int middle = key.length() / 2;
        return String.valueOf(key.substring(0, middle).hashCode()) + String.valueOf(key.substring(middle).hashCode());
    }

    private static int readUnsignedByte(InputStream input) throws IOException {
        int result = input.read();

        if (result == -1) {
            throw new EOFException();
        }

        return result;
    }

    /**
     * Expects the four-byte version already consumed, as readFormatVersion does; the field order
     * matches writeHeader.
     */
    public static void readHeader(InputStream input) throws IOException {
        // key
        readString(input);
        // lastModified
        readInt64(input);
    }

    /**
     * Little-endian: bytes 01 02 00 00 give 0x0201 = 513. The last byte read sets the sign.
     */
    static int readInt32(InputStream input) throws IOException {
        return (readUnsignedByte(input) << 0)
                | (readUnsignedByte(input) << 8)
                | (readUnsignedByte(input) << 16)
                | (readUnsignedByte(input) << 24);
    }

    static long readInt64(InputStream input) throws IOException {
        // The 0xffL mask widens each byte to long before shifting; an int shift by 32 or more
        // would wrap around.
        return ((readUnsignedByte(input) & 0xffL) << 0)
                | ((readUnsignedByte(input) & 0xffL) << 8)
                | ((readUnsignedByte(input) & 0xffL) << 16)
                | ((readUnsignedByte(input) & 0xffL) << 24)
                | ((readUnsignedByte(input) & 0xffL) << 32)
                | ((readUnsignedByte(input) & 0xffL) << 40)
                | ((readUnsignedByte(input) & 0xffL) << 48)
                | ((readUnsignedByte(input) & 0xffL) << 56);
    }

    static String readString(InputStream input) throws IOException {
        // The length is written as eight bytes but cast to int here.
        int n = (int) readInt64(input);
        byte[] bytes = readFully(input, n);
        return new String(bytes, "UTF-8");
    }

    static Map<String, String> readStringMap(InputStream cis) throws IOException {
        int size = readInt32(cis);
        // A zero count yields an immutable empty map.
        Map<String, String> result = (size == 0) ? Collections.<String, String>emptyMap() : new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the key is read before the value; a
            // repeated key keeps the later value.
            result.put(readString(cis).intern(), readString(cis).intern());
        }
        return result;
    }

    /**
     * Fields are read in stored order: one skipped string, the label, four skipped 64-bit values,
     * then the headers. An empty label becomes null.
     */
    public static void readMetadata(InputStream input) throws IOException {
        CacheMetadata metadata = new CacheMetadata();
        readString(input);
        metadata.label = readString(input);
        if (metadata.label.equals("")) {
            metadata.label = null;
        }
        readInt64(input);
        readInt64(input);
        readInt64(input);
        readInt64(input);
        metadata.headers = readStringMap(input);
    }

    public static byte[] readFully(InputStream input, int totalRead) throws IOException {
        final byte[] buffer = new byte[totalRead];
        int offset = 0;
        int read;

        // read() may return fewer bytes than asked, so the loop runs until the count is met or the
        // stream ends.
        while (offset < totalRead && (read = input.read(buffer, offset, totalRead - offset)) != -1) {
            offset += read;
        }

        // A stream that ends early throws instead of returning a partly filled array.
        if (offset != totalRead) {
            throw new IOException("Expected " + totalRead + " bytes, read " + offset + " bytes");
        }
        return buffer;
    }

    /**
     * Writes version, key and current time; any IOException yields false and may leave a partial
     * header behind.
     */
    public static boolean writeHeader(OutputStream output, String key) {
        try {
            writeInt32(output, FORMAT_VERSION);
            writeString(output, key);
            writeInt64(output, System.currentTimeMillis());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static void writeInt32(OutputStream output, int value) throws IOException {
        output.write((value >> 0) & 0xff);
        output.write((value >> 8) & 0xff);
        output.write((value >> 16) & 0xff);
        output.write((value >> 24) & 0xff);
    }

    static void writeInt64(OutputStream output, long value) throws IOException {
        // The cast keeps the low eight bits of each shifted value, giving the same little-endian
        // order that readInt64 expects.
        output.write((byte) (value >>> 0));
        output.write((byte) (value >>> 8));
        output.write((byte) (value >>> 16));
        output.write((byte) (value >>> 24));
        output.write((byte) (value >>> 32));
        output.write((byte) (value >>> 40));
        output.write((byte) (value >>> 48));
        output.write((byte) (value >>> 56));
    }

    static void writeString(OutputStream output, String value) throws IOException {
        byte[] data = value.getBytes("UTF-8");
        writeInt64(output, data.length);
        output.write(data, 0, data.length);
    }

    public static class CacheMetadata {
        public String label;
        public Map<String, String> headers;

        private CacheMetadata() {}
    }

}
