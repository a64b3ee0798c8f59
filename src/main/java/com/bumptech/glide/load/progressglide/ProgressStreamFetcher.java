/*
 * Fetches an image over HTTP as an InputStream for Glide, using the shared client from
 * OkHttpProgressManager and blocking the calling thread. loadData builds a request tagged with a
 * ProgressInterceptor that wraps the handler reference, executes it, and then either passes the
 * response body's byte stream to the callback or reports a failure. The stream and call fields are
 * set by loadData and read by cleanup, so cleanup should run only once the consumer has finished
 * with the stream. cancel only sets a flag, which loadData checks after execute returns.
 */
package com.bumptech.glide.load.progressglide;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressStreamFetcher implements DataFetcher<InputStream> {
    private final String url;
    /**
     * Held weakly so the fetcher does not keep the handler reachable; the same reference is passed
     * to each ProgressInterceptor.
     */
    private final WeakReference<Handler> handler;

    private InputStream stream;
    /**
     * Written by cancel and read by loadData; volatile makes the write visible across threads.
     */
    private volatile boolean cancelled;
    private Call call;

    public ProgressStreamFetcher(String url, WeakReference<Handler> handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        // A close failure is ignored so that the call below is still cancelled.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
        // The interceptor is attached as a request tag so it can report progress to the handler
        Request.Builder builder = new Request.Builder()
                .tag(ProgressInterceptor.class, new ProgressInterceptor(handler))
                .v(url);


        Request request = builder.build();
        OkHttpClient client = OkHttpProgressManager.getClient();
        Response response = null;
        try {
            call = client.newCall(request);
            response = call.execute();
            // The flag is only checked after execute has returned, so a cancel during the blocking
            // request does not interrupt it; it only turns the result into a failure.
            if (cancelled) {
                call.cancel();
                response.close();
                callback.onLoadFailed(new Exception());
                return;
            }
            if (response.z()) {
                // The response is left open because the callback still reads its body; the stream
                // is kept in a field so cleanup can close it.
                stream = response.body().byteStream();
                callback.onDataReady(stream);
            } else {
                response.close();
                // Caught just below and passed to onLoadFailed; the response has already been
                // closed.
                throw new IOException("Unexpected code " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
    }

    /**
     * Returns the {@link DataSource} that will be used to fetch data from this fetcher.
     */
    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
