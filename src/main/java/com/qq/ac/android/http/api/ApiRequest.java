package com.qq.ac.android.http.api;

import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestThread;
import com.qq.ac.android.http.request.WithCacheResponse;

/**
 * 接口请求基类: its @ApiField fields are the call's parameters, and ApiConfig names its path and
 * answer. The cache type tells DataProcessor how to use the answer kept under
 * getCustomExpiredType: 0 always asks the server, 1 asks only when the kept answer is older than
 * the lifetime named by getServerExpiredType, 2 shows the kept answer and asks as well.
 */
public abstract class ApiRequest extends Request implements WithCacheResponse {
	private static final long serialVersionUID = 1L;

	private boolean needCache = true;
	private long expiredTime;
	private int cacheType;
	private String customExpiredType;
	private String serverExpiredType;
	private boolean update;

	@Override
	public Class<? extends RequestThread> getRequestThreadClass() {
		return RequestThread.class;
	}

	@Override
	public boolean isNeedCacheResponse() {
		return needCache;
	}

	@Override
	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}

	@Override
	public long getExpiredTime() {
		return expiredTime;
	}

	@Override
	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public int getCacheType() {
		return cacheType;
	}

	public void setCacheType(int cacheType) {
		this.cacheType = cacheType;
	}

	/** The key the answer is kept under. */
	public String getCustomExpiredType() {
		return customExpiredType;
	}

	public void setCustomExpiredType(String customExpiredType) {
		this.customExpiredType = customExpiredType;
	}

	/** The name of the server setting that gives the kept answer's lifetime. */
	public String getServerExpiredType() {
		return serverExpiredType;
	}

	public void setServerExpiredType(String serverExpiredType) {
		this.serverExpiredType = serverExpiredType;
	}

	/** Whether a kept answer was shown before this request was sent (cache type 2). */
	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
