/*
 * Region-decoder source backed by a file path, opening a fresh stream for each decode call.
 */
package app.image;

import android.graphics.BitmapRegionDecoder;

import com.bumptech.glide.load.engine.i_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 本地文件数据源
 */
public class FileRegionDecoderSource implements RegionDecoderSource {
    private String filePath;

    public FileRegionDecoderSource(File file) {
        // Only the absolute path is kept, so each decode reads the file as it is at that moment.
        this.filePath = file.getAbsolutePath();
    }

    @Override
    public BitmapRegionDecoder decodeRegion() throws IOException {
        // The stream is closed when the block exits, after the decoder has been created or
        // creation has thrown.
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            i_2.a(inputStream);
            return BitmapRegionDecoder.newInstance(inputStream, false);
        }
    }
}
