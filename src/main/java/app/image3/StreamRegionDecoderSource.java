/*
 * Builds a region decoder from a stream given by the caller, who keeps ownership of it.
 */
package app.image3;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public class StreamRegionDecoderSource implements RegionDecoderSource {
    private InputStream inputStream;

    public StreamRegionDecoderSource(InputStream stream) {
        inputStream = stream;
    }

    public BitmapRegionDecoder decode() throws IOException {
        // The stream is not closed here; closing it stays with the caller.
        return BitmapRegionDecoder.newInstance(inputStream, false);
    }
}
