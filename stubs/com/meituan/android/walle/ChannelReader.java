package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for the Walle channel library's reader (not served by Maven Central). It reads the
 * channel from the APK Signing Block: the ID-value pair 0x71777777 holds a JSON object whose
 * "channel" key names the channel. Returns null when the file is no signed APK or has no channel.
 */
public final class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ChannelReader() {
    }

    public static ChannelInfo get(File apkFile) {
        try {
            String json = readChannelJson(apkFile);
            if (json == null) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            return new ChannelInfo(object.optString("channel", null));
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelJson(File apkFile) throws IOException {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long length = file.length();
            if (length < EOCD_SIZE) {
                return null;
            }
            // The End of Central Directory record ends the file, followed by a comment of up to 64 KiB.
            int scan = (int) Math.min(length, EOCD_SIZE + 0xffff);
            byte[] tail = new byte[scan];
            file.seek(length - scan);
            file.readFully(tail);
            ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = scan - EOCD_SIZE; i >= 0; i--) {
                if (buffer.getInt(i) == 0x06054b50 && (buffer.getShort(i + 20) & 0xffff) == scan - EOCD_SIZE - i) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDirOffset = buffer.getInt(eocd + 16) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            // The signing block ends right before the central directory: size (8), magic (16).
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairSize = pairs.getLong();
                if (pairSize < 4 || pairSize > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueSize = (int) pairSize - 4;
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueSize];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueSize);
            }
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
