/*
 * Declares a codec for one HTTP exchange over a RealConnection: it writes request headers, gives a
 * sink for the request body, flushes and finishes the request, reads response headers as a
 * nullable builder, opens the body source, and can cancel.
 */
package app.net;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpCodec {
    @NotNull
    Source openResponseBody(@NotNull Response response) throws IOException;

    @NotNull
    RealConnection getConnection();

    @NotNull
    Sink createRequestBody(@NotNull Request request, long contentLength) throws IOException;

    void cancel();

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    long reportedContentLength(@NotNull Response response) throws IOException;

    void writeRequestHeaders(@NotNull Request request) throws IOException;

    @Nullable
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;
}
