/*
 * Hands out bitmaps by size, either in a BitmapHolder or raw with a given config.
 */
package app.image2;

import android.graphics.Bitmap;

public interface BitmapPool {
    BitmapHolder obtainHolder(int width, int height);
    Bitmap obtain(int width, int height, Bitmap.Config config);
}
