package org.libpag;

import android.graphics.Bitmap;

/**
 * Stand-in for the animation library's image, which no registry serves: a bitmap handed to an
 * animation to replace one of its layers' images.
 */
public class PAGImage {
    final Bitmap bitmap;

    private PAGImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static PAGImage FromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new PAGImage(bitmap);
    }
}
