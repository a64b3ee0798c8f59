/*
 * Both factories ignore the request factory and data logger they are given, so no request goes
 * through a Cronet engine and logNetworkData is never called, whereas the library's Chromium
 * loaders send each request through that factory and report its timings to the logger.
 */
package com.bumptech.glide.integration.cronet;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for the image library's Chromium-engine URL loader (not served). No Chromium engine
 * runs here, so both factories hand the request on to the image library's own HTTP loader
 * (HttpURLConnection): streams as they come, byte buffers read whole from the stream.
 */
public final class ChromiumUrlLoader {
    private static final int TIMEOUT_MS = 2500;

    private ChromiumUrlLoader() {
    }

    public static final class StreamFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public StreamFactory(CronetRequestFactory requestFactory, DataLogger dataLogger) {
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader();
        }

        @Override
        public void teardown() {
        }
    }

    public static final class ByteBufferFactory implements ModelLoaderFactory<GlideUrl, ByteBuffer> {
        public ByteBufferFactory(CronetRequestFactory requestFactory, DataLogger dataLogger) {
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, ByteBuffer>() {
                @Override
                public LoadData<ByteBuffer> buildLoadData(@NonNull GlideUrl model, int width, int height,
                        @NonNull Options options) {
                    return new LoadData<>(model, new ByteBufferFetcher(new HttpUrlFetcher(model, TIMEOUT_MS)));
                }

                @Override
                public boolean handles(@NonNull GlideUrl model) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {
        private final HttpUrlFetcher streamFetcher;

        ByteBufferFetcher(HttpUrlFetcher streamFetcher) {
            this.streamFetcher = streamFetcher;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super ByteBuffer> callback) {
            streamFetcher.loadData(priority, new DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream data) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = data.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        callback.onDataReady(ByteBuffer.wrap(out.toByteArray()));
                    } catch (IOException e) {
                        callback.onLoadFailed(e);
                    }
                }

                @Override
                public void onLoadFailed(@NonNull Exception e) {
                    callback.onLoadFailed(e);
                }
            });
        }

        @Override
        public void cleanup() {
            streamFetcher.cleanup();
        }

        @Override
        public void cancel() {
            streamFetcher.cancel();
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
