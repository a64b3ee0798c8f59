/*
 * Maps the request's Cache-Control value to an OkHttp CacheControl. The exact string
 * "only-if-cache" sets onlyIfCached and "no-cache" sets noCache; any other value, including a
 * missing header, gives default cache control.
 */
package app.miverix.http;

import java.util.Map;

import okhttp3.CacheControl;

/**
 * 缓存控制
 * */
public class CacheControlBuilder {

    public static CacheControl buildCacheControl(Map<String, String> requestHeaders) {
        String cacheControlValue = requestHeaders.get("Cache-Control");
        CacheControl.Builder builder = new CacheControl.Builder();
        if ("only-if-cache".equals(cacheControlValue)) {
            builder.onlyIfCached();
        }

        if ("no-cache".equals(cacheControlValue)) {
            builder.noCache();
        }

        return builder.build();
    }

}
