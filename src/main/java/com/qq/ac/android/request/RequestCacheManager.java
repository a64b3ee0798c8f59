package com.qq.ac.android.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last successful answer of each response class, kept in memory with its lifetime, so a
 * screen can show it before its request returns.
 */
public class RequestCacheManager {

    private static final RequestCacheManager instance = new RequestCacheManager();

    private final Map<Class<?>, RequestCacheEntry> entries = new ConcurrentHashMap<>();

    public static RequestCacheManager getInstance() {
        return instance;
    }

    /**
     * Replaces the entry of the response's class; expiredTime is its lifetime in milliseconds.
     */
    public void saveResponseCache(Response response, long expiredTime) {
        if (response != null) {
            entries.put(response.getClass(), new RequestCacheEntry(response, expiredTime));
        }
    }

    /**
     * The entry of that response class, expired or not; null when none was saved.
     */
    public RequestCacheEntry getCachedResponse(Class<? extends Response> responseType) {
        return entries.get(responseType);
    }

    public static class RequestCacheEntry {
        private final Response response;
        private final long savedTime;
        private final long expiredTime;

        RequestCacheEntry(Response response, long expiredTime) {
            this.response = response;
            this.expiredTime = expiredTime;
            this.savedTime = System.currentTimeMillis();
        }

        public Response getResponse() {
            return response;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() - savedTime >= expiredTime;
        }
    }
}
