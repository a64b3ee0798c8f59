/*
 * Contract for responses that carry a cache flag and an expiry time.
 */
package com.qq.ac.android.http.request;

/**
 * 带有是否需要Cache的Response的基类
 */
public interface WithCacheResponse {
	
	boolean isNeedCacheResponse();
	
	void setNeedCache(boolean needCache);
	
	long getExpiredTime();
	
	void setExpiredTime(long expiredTime);
}
