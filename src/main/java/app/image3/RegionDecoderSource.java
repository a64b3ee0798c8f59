/*
 * Common way to obtain a region decoder from some input source.
 */
package app.image3;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface RegionDecoderSource {
    BitmapRegionDecoder decode() throws IOException;
}
