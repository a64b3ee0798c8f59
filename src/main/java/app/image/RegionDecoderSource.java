/*
 * Supplies a BitmapRegionDecoder on demand, throwing IOException when the source cannot be read.
 */
package app.image;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * 分块加载大图的数据源
 */
public interface RegionDecoderSource {
    BitmapRegionDecoder decodeRegion() throws IOException;
}
