/*
 * Parses a Volley network answer into an object of clazz and hands it to one of two listeners.
 * parseNetworkResponse decodes the body with the charset named in the headers and runs Gson over
 * it. When network-after-cache is on, it also marks the cache entry stale, so Volley answers from
 * the cache first and then from the network. deliverResponse then uses the delivered flag to send
 * the first answer to listener and any later one to afterCacheListener. The setters should be
 * called before the request is queued, because parsing and delivery read their fields on Volley's
 * threads.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request whose JSON answer Gson reads into the given class. A GET unless a method is
 * given; setParams gives the form fields of a POST. With setShouldNetWorkAfterCache a cached
 * answer is delivered first and the request still goes to the network; that later network answer
 * goes to the listener given to setNetWorkAfterCacheListener, where one is given.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * One Gson serves all requests; Gson keeps no per-call state, so Volley's several network
     * threads can share it.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private Map<String, String> params;
    private boolean shouldNetWorkAfterCache;
    private Response.Listener<T> afterCacheListener;
    /**
     * False until the first delivery; once set, every later delivery of this request goes to
     * afterCacheListener when that is non-null.
     */
    private boolean delivered;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setShouldNetWorkAfterCache(boolean shouldNetWorkAfterCache) {
        this.shouldNetWorkAfterCache = shouldNetWorkAfterCache;
    }

    public void setNetWorkAfterCacheListener(Response.Listener<T> afterCacheListener) {
        this.afterCacheListener = afterCacheListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null when setParams was never called, and Volley then sends no form body.
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Without a charset in the headers UTF-8 is used; an unknown charset name makes
            // Charset.forName throw an IllegalArgumentException, which the catch below turns into
            // a ParseError.
            String json = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            T result = GSON.fromJson(json, clazz);
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            // A zero softTtl makes Volley treat the cached copy as needing a refresh: it delivers
            // the cached answer and still sends the request. When the headers allow no caching, an
            // entry is built by hand with ttl Long.MAX_VALUE, so it never hard-expires and only
            // the network refresh replaces it.
            if (shouldNetWorkAfterCache && shouldCache()) {
                if (entry == null) {
                    entry = new Cache.Entry();
                    entry.data = response.data;
                    entry.responseHeaders = response.headers;
                    entry.allResponseHeaders = response.allHeaders;
                    entry.serverDate = System.currentTimeMillis();
                    entry.ttl = Long.MAX_VALUE;
                }
                entry.softTtl = 0;
            }
            return Response.success(result, entry);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Example: a cached answer arrives first with delivered false and goes to listener. The
        // network answer then finds delivered true and goes to afterCacheListener, or to listener
        // again when none was set.
        Response.Listener<T> target = delivered && afterCacheListener != null ? afterCacheListener : listener;
        delivered = true;
        if (target != null) {
            target.onResponse(response);
        }
    }
}
