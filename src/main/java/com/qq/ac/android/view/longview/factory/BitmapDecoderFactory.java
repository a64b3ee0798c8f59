/*
 * Supplies BitmapRegionDecoder instances through made() and releases them through recycle().
 */
package com.qq.ac.android.view.longview.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    BitmapRegionDecoder made() throws IOException;

    void recycle();
}
