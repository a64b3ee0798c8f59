/*
 * Caches API responses as Gson JSON in shared preferences, keyed by each request's custom expired
 * type. NetHandler stores results through saveResponseCache. getRealtimeCachedData answers from
 * any stored entry whatever its age. getIntervalCachedData first syncs the entry's lifetime with a
 * server-configured value and answers only while the entry is fresh. A hit calls onSuccess with
 * request ID 0 and returns true.
 */
package com.qq.ac.android.http.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.http.api.ApiListener;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.api.ApiResponse;
import com.qq.ac.android.http.api.ApiResponseTypeAdapter;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.tencent.stat.StatConfig;

import java.io.Serializable;

/**
 * API缓存控制类
 */

public class ApiCacheManager {

    private Gson gson;   // Gson解析辅助类

    public static ApiCacheManager getInstance() {
        return ApiCacheManagerContainer.instance;
    }

    private static class ApiCacheManagerContainer {

        private static ApiCacheManager instance = new ApiCacheManager();
    }

    public ApiCacheManager() {
        // The adapter lets ApiCacheEntry.response, declared as ApiResponse, come back as the
        // subclass that was saved.
        gson = new GsonBuilder()
                .registerTypeAdapter(ApiResponse.class, new ApiResponseTypeAdapter())
                .create();
    }

    /**
     * @param request 实时数据，返回是否有命中缓存
     */
    public boolean getRealtimeCachedData(ApiListener listener, ApiRequest request) {
        boolean hit = false;
        ApiCacheEntry entry = this.getCachedResponse(request.getCustomExpiredType());
        if (entry != null) {
            ApiResponse data = entry.getResponse();
            // Age is not checked here, so even an expired entry counts as a hit.
            listener.onSuccess(0, request, data);
            hit = true;
        }
        return hit;
    }

    /**
     * 根据客户端和服务端缓存时间（服务端时间优先）决定是否需要重新请求服务器
     */
    public boolean getIntervalCachedData(ApiListener listener, ApiRequest request) {
        boolean hit = false;
        ApiCacheEntry entry = this.getCachedResponse(request.getCustomExpiredType());
        if (entry != null) {
            String cacheKey = request.getServerExpiredType();
            String defaultValue = "7200000";
            // Without a configured value the default of 7200000 ms (two hours) applies. A
            // non-numeric value makes Long.parseLong throw.
            String tmpExpiredTime = StatConfig.getCustomProperty(cacheKey, defaultValue);
            long serverExpiredTime = Long.parseLong(tmpExpiredTime);

            // Rewriting the entry with the new expiry keeps its original savedTime, so the
            // window still starts at the first save.
            if (serverExpiredTime != entry.expiredTime) {
                entry.expiredTime = serverExpiredTime;
                SharedPreferencesUtil.saveString(request.getCustomExpiredType(), gson.toJson(entry));
            }
            // Example: an entry saved at t=1,000,000 with a lifetime of 7,200,000 stays a hit
            // until now passes 8,200,000. If the entry is missing or expired, false tells the
            // caller to go to the server.
            if (!entry.isExpired()) {
                ApiResponse data = entry.getResponse();
                listener.onSuccess(0, request, data);
                hit = true;
            }
        }
        return hit;
    }

    /**
     * @param cacheKey 获取缓存的数据，返回空则为缓存不存在
     */
    public ApiCacheEntry getCachedResponse(String cacheKey) {
        ApiCacheEntry entry = null;
        // A missing or empty string gives null.
        String gsonStr = SharedPreferencesUtil.readString(cacheKey, null);
        if (!StringUtil.isNullOrEmpty(gsonStr)) {
            entry = gson.fromJson(gsonStr, ApiCacheEntry.class);
        }
        return entry;
    }

    /**
     * @param response 存储响应的缓存
     * @param cacheKey 缓存的ID
     */
    public <T extends ApiResponse>void saveResponseCache(T response, String cacheKey, long expiredTime) {
        // savedTime is stamped now, so re-saving a key restarts its expiry window.
        ApiCacheEntry entry = new ApiCacheEntry(response, expiredTime);
        String jsonCache = gson.toJson(entry);
        SharedPreferencesUtil.saveString(cacheKey, jsonCache);

        // The response timestamp is also stored, as a long, under cacheKey followed by the
        // R.string.time text.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(cacheKey);
        stringBuffer.append(ComicApplication.getInstance().getString(R.string.time));
        SharedPreferencesUtil.saveLong(stringBuffer.toString(), response.getTimestamp());
    }

    /**
     * 缓存实体类
     */
    public static class ApiCacheEntry implements Serializable {

        private static final long serialVersionUID = 1;
        private ApiResponse response;       // 服务器响应实体
        /**
         * Lifetime in milliseconds counted from savedTime. It is public so getIntervalCachedData
         * can overwrite it.
         */
        public long expiredTime;           // 缓存过期时间
        private long savedTime;         // 存储时间

        public ApiCacheEntry(ApiResponse response, long expiredTime) {
            this.response = response;
            this.expiredTime = expiredTime;
            this.savedTime = System.currentTimeMillis();
        }

        /**
         * @return 是否过期
         */
        public boolean isExpired() {
            // An entry without a response always counts as expired. Otherwise it expires once
            // savedTime + expiredTime falls below now; an exactly equal sum is still fresh.
            boolean result = true;
            if (this.response != null) {
                long now = System.currentTimeMillis();
                result = (savedTime + expiredTime < now);
            }
            return result;
        }

        /**
         * @return 泛型响应的结果
         */
        @SuppressWarnings("unchecked")
        public <T extends ApiResponse> T getResponse() {
            // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
            // assigns the result.
            return (T) this.response;
        }
    }
}
