package com.meituan.android.walle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Walle channel library's writer (not served by Maven Central), under the
 * shortened name the app calls it by. It rewrites the APK Signing Block in place: a(file, channel)
 * puts the ID-value pair 0x71777777 holding {"channel": channel} (replacing an earlier one), and
 * e(file) removes that pair. The other pairs stay as they are; the central directory follows the
 * new block and the End of Central Directory record gets its new offset. A file without a signing
 * block throws SignatureNotFoundException. ChannelReader reads what this writes.
 */
public final class d_2 {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private d_2() {
    }

    /** Writes the channel into the APK's signing block. */
    public static void a(File apkFile, String channel) throws IOException, SignatureNotFoundException {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        rewrite(apkFile, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Removes the channel from the APK's signing block. */
    public static void e(File apkFile) throws IOException, SignatureNotFoundException {
        rewrite(apkFile, null);
    }

    private static void rewrite(File apkFile, byte[] channelValue) throws IOException, SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "rw")) {
            long length = file.length();
            if (length < EOCD_SIZE) {
                throw new SignatureNotFoundException("not an APK: " + apkFile);
            }
            int scan = (int) Math.min(length, EOCD_SIZE + 0xffff);
            ByteBuffer tail = read(file, length - scan, scan);
            int eocd = -1;
            for (int i = scan - EOCD_SIZE; i >= 0; i--) {
                if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xffff) == scan - EOCD_SIZE - i) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                throw new SignatureNotFoundException("no End of Central Directory record: " + apkFile);
            }
            long eocdOffset = length - scan + eocd;
            long centralDirOffset = tail.getInt(eocd + 16) & 0xffffffffL;
            if (centralDirOffset < 32 || centralDirOffset > eocdOffset) {
                throw new SignatureNotFoundException("no APK Signing Block: " + apkFile);
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                    || blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                throw new SignatureNotFoundException("no APK Signing Block: " + apkFile);
            }
            // The pairs that stay, then the channel's pair when one is put.
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            ByteArrayOutputStream kept = new ByteArrayOutputStream();
            while (pairs.remaining() >= 12) {
                int start = pairs.position();
                long pairSize = pairs.getLong();
                if (pairSize < 4 || pairSize > pairs.remaining()) {
                    throw new IOException("malformed APK Signing Block: " + apkFile);
                }
                int id = pairs.getInt();
                pairs.position(pairs.position() + (int) pairSize - 4);
                if (id != CHANNEL_BLOCK_ID) {
                    kept.write(pairs.array(), start, pairs.position() - start);
                }
            }
            if (channelValue != null) {
                ByteBuffer pair = ByteBuffer.allocate(12 + channelValue.length).order(ByteOrder.LITTLE_ENDIAN);
                pair.putLong(4 + channelValue.length).putInt(CHANNEL_BLOCK_ID).put(channelValue);
                kept.write(pair.array(), 0, pair.capacity());
            }
            byte[] pairBytes = kept.toByteArray();
            long newBlockSize = pairBytes.length + 24L;
            ByteBuffer block = ByteBuffer.allocate((int) newBlockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
            block.putLong(newBlockSize).put(pairBytes).putLong(newBlockSize).putLong(MAGIC_LO).putLong(MAGIC_HI);

            // The central directory and the End of Central Directory record move after the new block.
            ByteBuffer rest = read(file, centralDirOffset, (int) (length - centralDirOffset));
            long newCentralDirOffset = blockStart + block.capacity();
            rest.putInt((int) (eocdOffset - centralDirOffset) + 16, (int) newCentralDirOffset);
            file.seek(blockStart);
            file.write(block.array());
            file.write(rest.array());
            file.setLength(newCentralDirOffset + rest.capacity());
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
