/*
 * App version check that sends the local version as local_version and the from value as from, with
 * caching switched off.
 */
package com.qq.ac.android.api;

/**
 * 检查软件版本更新请求参数定义
 * 
 */
public class CheckUpdateRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "local_version")
  String version;
  @ApiField(paramName = "from")
  String from;

  public CheckUpdateRequest(String version, String from) {
    super();
    setNeedCache(false);
    this.version = version;
    this.from = from;
  }
}
