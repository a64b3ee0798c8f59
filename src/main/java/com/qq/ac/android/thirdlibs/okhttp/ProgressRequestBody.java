package com.qq.ac.android.thirdlibs.okhttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * An upload body that reports its progress: it copies a file or a stream of known length to the
 * request and tells the listener the bytes written so far after each chunk.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int CHUNK_SIZE = 8192;

    private final MediaType contentType;
    private final File file;
    private final InputStream inputStream;
    private final long contentLength;
    private final ProgressListener listener;

    public ProgressRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.contentType = contentType;
        this.file = file;
        this.inputStream = null;
        this.contentLength = file.length();
        this.listener = listener;
    }

    /** The stream is read once, when the request is written. */
    public ProgressRequestBody(MediaType contentType, InputStream inputStream, long contentLength, ProgressListener listener) {
        this.contentType = contentType;
        this.file = null;
        this.inputStream = inputStream;
        this.contentLength = contentLength;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream in = file != null ? new FileInputStream(file) : inputStream;
        try {
            byte[] buffer = new byte[CHUNK_SIZE];
            long written = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                if (listener != null) {
                    listener.onProgress(written, contentLength, written == contentLength);
                }
            }
        } finally {
            in.close();
        }
    }
}
