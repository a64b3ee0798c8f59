/*
 * Region-decoder source that wraps a caller-supplied InputStream.
 */
package app.image;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流数据源
 */
public class StreamRegionDecoderSource implements RegionDecoderSource {
    private InputStream inputStream;

    public StreamRegionDecoderSource(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public BitmapRegionDecoder decodeRegion() throws IOException {
        // The stream is neither opened nor closed here; the caller keeps ownership of it.
        return BitmapRegionDecoder.newInstance(inputStream, false);
    }
}
