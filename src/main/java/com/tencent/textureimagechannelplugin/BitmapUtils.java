/*
 * Scales and crops a bitmap so it exactly fills a target size, keeping the centre and recycling
 * the input and any intermediate bitmaps.
 */
package com.tencent.textureimagechannelplugin;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

class BitmapUtils {

    /**
     * NormalBitmapProvider uses this as a divisor to round request widths down to a multiple of 4.
     */
    static int MEMORY_ALIGNMENT_BITS = 4;

    /**
     * The caller gives up the input. It comes back as-is only when it already matches
     * width×height; otherwise it is recycled and a new bitmap is returned.
     */
    static Bitmap fitByCenterCropping(@Nullable Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }

        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }

        Bitmap resultBitmap;
        // Aspect ratios are compared by cross-multiplying instead of dividing. Example: a 400x200
        // bitmap into 100x100 gives 400*100 > 200*100, so it is too wide. It is scaled to 200x100,
        // then the middle 100 columns are cut starting at x=50.
        if (bitmap.getWidth() * height > bitmap.getHeight() * width) {
            // too wide
            if (bitmap.getHeight() != height) {
                resultBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * 1.0 * height / bitmap.getHeight()),
                        height,
                        true);
                bitmap.recycle();
                bitmap = resultBitmap;
            }
            resultBitmap = Bitmap.createBitmap(bitmap, (int) ((bitmap.getWidth() - width) / 2.0), 0, width, height);
            bitmap.recycle();

        } else  if (bitmap.getWidth() * height < bitmap.getHeight() * width) {
            // too tall
            if (bitmap.getWidth() != width) {
                resultBitmap = Bitmap.createScaledBitmap(bitmap,
                        width,
                        (int) (bitmap.getHeight() * 1.0 * width / bitmap.getWidth()),
                        true);
                bitmap.recycle();
                bitmap = resultBitmap;
            }
            // This mirrors the wide case: width is matched first, then rows are trimmed equally
            // from top and bottom.
            resultBitmap = Bitmap.createBitmap(bitmap, 0, (int) ((bitmap.getHeight() - height) / 2.0), width, height);
            bitmap.recycle();

        } else {
            // The aspect ratios are equal, so a plain scale fits exactly with no crop.
            resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
        }

        return resultBitmap;
    }
}
