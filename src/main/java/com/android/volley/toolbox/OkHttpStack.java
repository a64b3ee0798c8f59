/*
 * Runs a Volley request through the OkHttp client given at construction and turns the answer into
 * Volley's HttpResponse. executeRequest copies the request's headers and then Volley's additional
 * headers, builds the body from getBody and getBodyContentType, and maps Volley's method constant
 * to the matching OkHttp builder call. It then executes the call synchronously on the calling
 * Volley thread. Response headers are copied one by one, and the body is handed over as a stream
 * for Volley to read.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack over the app's shared OkHttp client, so Volley requests pass through the
 * same interceptors, timeouts and proxy as the rest of the network layer.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // header() replaces any value already set under that name, so on a clash the additional
        // headers win over the request's own.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // MediaType.parse gives null for a content type it cannot read, and the body then goes out
        // without one.
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            // A body makes this a POST; with none the builder keeps its default, GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                if (requestBody != null) {
                    builder.post(requestBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // OkHttp accepts DELETE with or without a body, so a null body is passed on as is.
                builder.delete(requestBody);
                break;
            case Request.Method.POST:
                // OkHttp rejects a POST, PUT or PATCH without a body, so a missing Volley body
                // becomes an empty one.
                builder.post(emptyIfNull(requestBody));
                break;
            case Request.Method.PUT:
                builder.put(emptyIfNull(requestBody));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(emptyIfNull(requestBody));
                break;
            default:
                // A method constant outside the cases above is thrown here, before any call is
                // made.
                throw new IllegalStateException("Unknown method type.");
        }
        Response response = client.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        Headers responseHeaders = response.headers();
        // Headers are copied by index rather than as a map, so repeated names such as several
        // Set-Cookie lines stay separate entries.
        for (int i = 0; i < responseHeaders.size(); i++) {
            headers.add(new Header(responseHeaders.name(i), responseHeaders.value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), headers);
        }
        // contentLength is -1 when the server gave no length, and that value is passed on as is;
        // the stream is left open for Volley to read the body from.
        return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(),
                responseBody.byteStream());
    }

    private static RequestBody emptyIfNull(RequestBody body) {
        // An empty body with no media type, for methods that OkHttp requires to carry one.
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }
}
