/*
 * Provides a Glide bitmap transformation that crops splash images to the screen's height-to-width
 * ratio. Every instance compares equal to every other, returns the same fixed hash and writes the
 * same fixed bytes into the disk cache key. Glide therefore treats all instances as one
 * transformation and can reuse results cached under that key.
 */
package com.qq.ac.android.splash;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.qq.ac.android.utils.BitmapUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class SplashBitmapTransformation extends BitmapTransformation {
    public static final byte[] ID_BYTES;
    private static final String TAG = "SplashBitmapTransformation";

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
        Charset charset = Key.CHARSET;
        byte[] bytes = "com.qq.ac.android.splash.SplashBitmapTransformation".getBytes(charset);
        ID_BYTES = bytes;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SplashBitmapTransformation;
    }

    @Override
    public int hashCode() {
        return 1326175036;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested output size are ignored, so the result depends only on the
        // source bitmap and the current screen size.
        return cuttingSplashBitmap(toTransform);
    }

    // Crops the bitmap to the screen's aspect ratio, keeping its full width.
    public final Bitmap cuttingSplashBitmap(Bitmap bitmap) {
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int width = bitmap.getWidth();
        // Float division keeps the fraction of the ratio, and the cast then truncates. On a
        // 1080x2340 screen, a bitmap 720 wide gives 2340/1080*720 = 1560.
        int desHeight = (int) ((float) screenHeight / screenWidth * width);
        LogUtil.debug(TAG, "cuttingSplashBitmap desHeight = " + desHeight + " desWidth = " + width);
        Bitmap cuttingBitmap = BitmapUtils.clipBitmap(bitmap, desHeight, width, 0, 0);
        return cuttingBitmap;
    }
}
