/*
 * Opens a region decoder from a file path, reading the file through a fresh stream on each decode
 * call.
 */
package app.image3;

import android.graphics.BitmapRegionDecoder;

import com.bumptech.glide.load.engine.i_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileRegionDecoderSource implements RegionDecoderSource {
    /**
     * Only the absolute path is kept, so each decode call opens the file again.
     */
    private String filePath;

    public FileRegionDecoderSource(File file) {
        filePath = file.getAbsolutePath();
    }

    public BitmapRegionDecoder decode() throws IOException {
        FileInputStream inputStream = new FileInputStream(filePath);
        try {
            i_2.a(inputStream);
            return BitmapRegionDecoder.newInstance(inputStream, false);
        } finally {
            inputStream.close();
        }
    }
}
