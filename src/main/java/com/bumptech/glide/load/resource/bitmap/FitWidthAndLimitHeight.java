/*
 * Resizes a bitmap for Glide: transform scales it to width and crops the height. equals, hashCode
 * and updateDiskCacheKey all depend on width and maxHeight, so Glide's memory and disk caches keep
 * results for different sizes apart. The outWidth and outHeight Glide passes in are not used.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Scales a bitmap to the given width, keeping its aspect ratio, and cuts off what lies below the
 * given height.
 */
public class FitWidthAndLimitHeight extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.FitWidthAndLimitHeight";

    private final int width;
    private final int maxHeight;

    public FitWidthAndLimitHeight(int width, int maxHeight) {
        this.width = width;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive width or an empty source leaves the bitmap untouched.
        if (width <= 0 || toTransform.getWidth() <= 0) {
            return toTransform;
        }
        // Example: a 500x2000 source with width 1000 and maxHeight 3000 gives scale 2.0 and height
        // 4000, capped to 3000; the drawing is 1000x4000 and its lowest 1000 rows fall outside the
        // 1000x3000 result.
        float scale = width / (float) toTransform.getWidth();
        // Rounding can reach 0 for a very flat image, so at least one row is kept and the pool can
        // make a bitmap.
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        // A maxHeight of 0 or less means no cap.
        if (maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
        }
        // Returning the source itself tells Glide that no new bitmap was made.
        if (width == toTransform.getWidth() && height == toTransform.getHeight()) {
            return toTransform;
        }
        // getConfig can be null for some bitmaps, and the pool needs a config, so ARGB_8888 is
        // used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitWidthAndLimitHeight
                && ((FitWidthAndLimitHeight) o).width == width
                && ((FitWidthAndLimitHeight) o).maxHeight == maxHeight;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + width * 31 + maxHeight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes, width then maxHeight, so 100x200 and 200x100 give different keys.
        messageDigest.update(ByteBuffer.allocate(8).putInt(width).putInt(maxHeight).array());
    }
}
