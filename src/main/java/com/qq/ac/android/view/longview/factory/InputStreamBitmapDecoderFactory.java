/*
 * Builds a BitmapRegionDecoder from the supplied stream and keeps the result so recycle() can free
 * it; the stream itself is never closed here.
 */
package com.qq.ac.android.view.longview.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {
    private InputStream inputStream;
    private BitmapRegionDecoder bitmapRegionDecoder;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        // Recycles the previous decoder before decoding again, so only the newest one is held.
        recycle();
        bitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
        return bitmapRegionDecoder;
    }

    @Override
    public void recycle() {
        if (bitmapRegionDecoder != null) {
            bitmapRegionDecoder.recycle();
            bitmapRegionDecoder = null;
        }
    }
}
