package com.qq.ac.android.api;

import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestThread;
import com.qq.ac.android.request.WithCacheResponse;
import com.qq.ac.android.request.thread.ApiRequestThread;

/**
 * 接口请求基类: its @ApiField fields are the call's parameters, and ApiServiceMeta names its path
 * and answer. A successful answer is cached for getExpiredTime milliseconds unless setNeedCache
 * turns that off.
 */
public abstract class ApiRequest extends Request implements WithCacheResponse {
  private static final long serialVersionUID = 1L;

  private boolean needCache = true;
  private long expiredTime;

  @Override
  public Class<? extends RequestThread> getRequestThreadClass() {
    return ApiRequestThread.class;
  }

  @Override
  public void setNeedCache(boolean flag) {
    needCache = flag;
  }

  @Override
  public boolean isNeedCacheResponse() {
    return needCache;
  }

  @Override
  public void setExpiredTime(long expiredTime) {
    this.expiredTime = expiredTime;
  }

  @Override
  public long getExpiredTime() {
    return expiredTime;
  }
}
