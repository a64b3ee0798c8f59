package com.qq.ac.android.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps read from the app's drawable resources.
 */
public class BitmapUtil {

    /**
     * Decodes the drawable resource; null when it is no bitmap or cannot be decoded.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
