package com.qq.ac.android.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qq.ac.android.utils.FastBlur;

/**
 * Bitmaps read from the app's drawable resources, a picture cut and scaled to a size, and the
 * blurred backdrop of a user header.
 */
public class BitmapUtil {

    /**
     * Decodes the drawable resource; null when it is no bitmap or cannot be decoded.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The picture's middle, cut to the shape of width by height and scaled to that size.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int height, int width) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int cutWidth = Math.max(1, Math.min(bitmap.getWidth(), Math.round(width / scale)));
        int cutHeight = Math.max(1, Math.min(bitmap.getHeight(), Math.round(height / scale)));
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cutWidth) / 2, (bitmap.getHeight() - cutHeight) / 2, cutWidth, cutHeight);
        return Bitmap.createScaledBitmap(cut, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * The picture's middle, cut to the shape of width by height, scaled to that size and blurred.
     */
    public static Bitmap headBlur(Bitmap bitmap, int height, int width) {
        return FastBlur.blur(resizeBitmap(bitmap, height, width), HEAD_BLUR_RADIUS);
    }

    private static final int HEAD_BLUR_RADIUS = 10;
}
