/*
 * Builds a BitmapRegionDecoder from a file path and keeps only the latest one, so that recycle()
 * can free it.
 */
package com.qq.ac.android.view.longview.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.File;
import java.io.IOException;

public class FileBitmapDecoderFactory implements BitmapDecoderFactory {
    private String path;
    private BitmapRegionDecoder bitmapRegionDecoder;

    public FileBitmapDecoderFactory(String path) {
        this.path = path;
    }

    public FileBitmapDecoderFactory(File file) {
        this.path = file.getAbsolutePath();
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        // Frees the decoder from any earlier call first, so repeated made() calls leave this
        // factory holding just one.
        recycle();
        bitmapRegionDecoder = BitmapRegionDecoder.newInstance(path, false);
        return bitmapRegionDecoder;
    }

    @Override
    public void recycle() {
        // Calling recycle() before made(), or twice in a row, does nothing.
        if (bitmapRegionDecoder != null) {
            bitmapRegionDecoder.recycle();
            bitmapRegionDecoder = null;
        }
    }
}
