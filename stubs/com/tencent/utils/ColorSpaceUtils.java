// Stand-in for the audio/video SDK's colour space helper (outside code, not served): the frame
// conversions the recorders call, in plain Java, and the presentation time stamp, in milliseconds
// of the monotonic clock, that they stamp frames with.
package com.tencent.utils;

import android.os.SystemClock;

public class ColorSpaceUtils {
    private static final ColorSpaceUtils INSTANCE = new ColorSpaceUtils();

    public static ColorSpaceUtils getInstance() {
        return INSTANCE;
    }

    public long getPTS() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * I420 (Y plane, U plane, V plane) to NV12 (Y plane, then U and V interleaved). Returns 0, or -1
     * when a buffer is missing or too small.
     */
    public int i420ToNV12(byte[] nv12, byte[] i420, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        if (nv12 == null || i420 == null || nv12.length < ySize + 2 * quarter || i420.length < ySize + 2 * quarter) {
            return -1;
        }
        System.arraycopy(i420, 0, nv12, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            nv12[ySize + 2 * i] = i420[ySize + i];
            nv12[ySize + 2 * i + 1] = i420[ySize + quarter + i];
        }
        return 0;
    }

    /**
     * RGBA rows of rowStride bytes to I420 (BT.601, limited range), each chroma sample taken from
     * the top-left pixel of its 2x2 block. Returns 0, or -1 when a buffer is missing or too small.
     */
    public int rgba2I420(byte[] i420, byte[] rgba, int rowStride, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        if (i420 == null || rgba == null || i420.length < ySize + 2 * quarter
                || rgba.length < rowStride * (height - 1) + width * 4) {
            return -1;
        }
        int uIndex = ySize;
        int vIndex = ySize + quarter;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * rowStride + x * 4;
                int r = rgba[p] & 0xff;
                int g = rgba[p + 1] & 0xff;
                int b = rgba[p + 2] & 0xff;
                i420[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0 && uIndex < ySize + quarter) {
                    i420[uIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    i420[vIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return 0;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
