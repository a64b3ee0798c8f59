/*
 * Boot screen check that sends only the local splash version, as local_version, with caching
 * switched off.
 */
package com.qq.ac.android.api;

/**
 * 检测启动画面版本的请求参数，用来获取服务端更新
 * 
 */
public class CheckUpdateRequestForSplash extends ApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "local_version")
  String local_version;

  public CheckUpdateRequestForSplash(String local_version) {
    super();
    setNeedCache(false);
    this.local_version = local_version;
  }
}
