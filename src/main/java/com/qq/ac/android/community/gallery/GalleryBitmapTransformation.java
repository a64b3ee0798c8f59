/*
 * Glide bitmap transformation for gallery images. Any bitmap whose height-to-width ratio exceeds
 * the screen's is cropped to a screen-proportioned height, and other bitmaps pass through
 * unchanged. The disk cache key is a fixed byte string, and equals/hashCode treat every instance
 * as equal, so all instances share cache entries.
 */
package com.qq.ac.android.community.gallery;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.utils.BitmapUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class GalleryBitmapTransformation extends BitmapTransformation {
    /**
     * The class name encoded with Key.CHARSET, fed to the digest so that cached results of this
     * transformation get one stable key.
     */
    public static final byte[] keyBytes;

    static {
        new Companion();
        Charset charset = Key.CHARSET;
        String str = "com.qq.ac.android.community.gallery.GalleryBitmapTransformation";
        byte[] bytes = str.getBytes(charset);
        keyBytes = bytes;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested outWidth/outHeight play no part; the result depends only on
        // the bitmap and the screen size.
        return cropToScreenRatio(toTransform);
    }

    // Cuts bitmaps taller than the screen's aspect ratio down to that ratio.
    public final Bitmap cropToScreenRatio(Bitmap bitmap) {
        DeviceManager widthManager = DeviceManager.getInstance();
        float screenWidth = widthManager.getScreenWidth();
        DeviceManager heightManager = DeviceManager.getInstance();
        // The height, in bitmap pixels, that matches the screen's aspect ratio at the bitmap's
        // width; e.g. a 1080x1920 screen and a 1000x3000 bitmap give 1920*1000/1080 ≈ 1777.8.
        float targetHeight = (heightManager.getScreenHeight() * ((float) bitmap.getWidth())) / screenWidth;
        float height = (((float) bitmap.getHeight()) * 1.0f) / ((float) bitmap.getWidth());
        DeviceManager ratioHeightManager = DeviceManager.getInstance();
        float screenHeight = ratioHeightManager.getScreenHeight();
        DeviceManager ratioWidthManager = DeviceManager.getInstance();
        // For that example 3000/1000 = 3.0 exceeds 1920/1080 ≈ 1.78, so the bitmap is clipped with
        // height 1777 after int truncation, width 1000 and zero offsets; bitmaps at or below the
        // screen ratio are returned as they are.
        if (height > screenHeight / ratioWidthManager.getScreenWidth()) {
            bitmap = BitmapUtil.clipBitmapToBounds(bitmap, (int) targetHeight, bitmap.getWidth(), 0, 0);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GalleryBitmapTransformation;
    }

    @Override
    public int hashCode() {
        return -1169845409;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
