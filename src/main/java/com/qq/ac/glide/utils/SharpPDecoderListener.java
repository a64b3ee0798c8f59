/*
 * Callback that gives a decoder a bitmap of the requested size and config, and a scale for given
 * dimensions.
 */
package com.qq.ac.glide.utils;

import android.graphics.Bitmap;

public interface SharpPDecoderListener {
    Bitmap decodeBitmap(int width, int height, Bitmap.Config config);

    ImageScale calculateScale(int width, int height);
}
