/*
 * Makes responses long-lived in the OkHttp cache by replacing their cache headers. A request whose
 * Response-Cache-Control header equals "no-cache" gets its response back untouched, with a debug
 * log.
 */
package app.miverix.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import logging.UrlUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 除非请求头要求 no-cache，否则把响应改为长期可缓存
 */
public class CacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String responseCacheString = request.header("Response-Cache-Control");
        Response originalResponse = chain.proceed(request);
        if (!TextUtils.isEmpty(responseCacheString) && responseCacheString.equals("no-cache")) {
            UrlUtils.log("MiveRixSdk_HttpCacheInterceptor", Log.DEBUG,"intercept url = " + request.url().toString() + " no cache.");
            return originalResponse;
        } else {
            return originalResponse.newBuilder()
                    .removeHeader("pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=3153600000")
                    .build();
        }
    }

}
