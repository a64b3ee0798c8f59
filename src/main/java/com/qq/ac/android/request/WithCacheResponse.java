/*
 * Implemented by requests whose successful responses RequestThread caches for getExpiredTime
 * milliseconds when isNeedCacheResponse is true.
 */
package com.qq.ac.android.request;

public interface WithCacheResponse {

    void setNeedCache(boolean flag);

    boolean isNeedCacheResponse();

    void setExpiredTime(long expiredTime);

    long getExpiredTime();


}
