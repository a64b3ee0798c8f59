package com.qq.ac.android.utils;

import android.graphics.Bitmap;

/**
 * Software blur for when RenderScript is not there: each pixel becomes the weighted mean of its
 * neighbours within the radius, weights falling linearly with the distance (a horizontal pass, then
 * a vertical one). The result is written into the given bitmap when it is mutable, else into a copy.
 */
public class BitmapBlurUtils {

    public static Bitmap stackBlur(Bitmap bitmap, int radius) {
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (out == null) {
            return bitmap;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pix = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(pix, tmp, w, h, radius, 1, w);
        pass(tmp, pix, h, w, radius, w, 1);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    /** Blurs along lines of length len; step walks a line, lineStep moves to the next line. */
    private static void pass(int[] src, int[] dst, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                long a = 0, r = 0, g = 0, b = 0, sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    int j = Math.min(len - 1, Math.max(0, i + k));
                    int weight = radius + 1 - Math.abs(k);
                    int c = src[base + j * step];
                    a += ((c >>> 24) & 0xff) * weight;
                    r += ((c >> 16) & 0xff) * weight;
                    g += ((c >> 8) & 0xff) * weight;
                    b += (c & 0xff) * weight;
                    sum += weight;
                }
                dst[base + i * step] = (int) (a / sum) << 24 | (int) (r / sum) << 16 | (int) (g / sum) << 8 | (int) (b / sum);
            }
        }
    }
}
