/*
 * Blurs a copy of the bitmap with PASSES rounds of box blur. Each round does a horizontal boxPass
 * from pixels into buffer, then a vertical boxPass back into pixels. Both arrays hold the image
 * row by row, and index maps a line and a position along it to that layout.
 */
package com.qq.ac.android.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap on the CPU, where RenderScript is missing: three passes of a box blur of the
 * given radius, across and then down, on each colour channel and alpha. Returns a new bitmap.
 */
public final class FastBlur {
    /**
     * Repeating a box blur three times brings the result close to a Gaussian blur.
     */
    private static final int PASSES = 3;

    private FastBlur() {
    }

    public static Bitmap blur(Bitmap src, int radius) {
        // The source is never changed. A radius below 1 returns this unblurred copy.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            boxPass(pixels, buffer, w, h, radius, true);
            boxPass(buffer, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box pass along rows (horizontal) or columns, from in to out. */
    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // Seeds the running sums with the window around position 0, clipped to the line. With
            // r = 2 on a line of 10 pixels, that is positions 0 to 2, so count is 3.
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < length) {
                    int p = in[index(line, i, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                // The sums always cover the window around i, clipped to the line, and that window
                // always holds i, so count is at least 1. Edge pixels average fewer neighbours.
                // For r = 1 and values 0, 3, 6, 9 the outputs are 1, 3, 6 and 7, since 15 / 2
                // truncates to 7.
                out[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16
                        | (green / count) << 8 | (blue / count));
                // Slides the window one step: the pixel at i - r drops out and the one at i + r +
                // 1 comes in, ready for i + 1. Each output therefore costs constant work whatever
                // the radius.
                int leave = i - r;
                if (leave >= 0) {
                    int p = in[index(line, leave, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; green -= (p >> 8) & 0xff; blue -= p & 0xff;
                    count--;
                }
                int enter = i + r + 1;
                if (enter < length) {
                    int p = in[index(line, enter, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // In a vertical pass, line is the column and i the row.
        return horizontal ? line * w + i : i * w + line;
    }
}
