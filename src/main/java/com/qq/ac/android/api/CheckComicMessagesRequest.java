/*
 * Polling request for comic messages. It sends the device imei, the uin and local_version, and
 * switches caching off for every instance.
 */
package com.qq.ac.android.api;

/**
 * 轮询接口，获取动漫消息
 * 
 */
public class CheckComicMessagesRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "imei")
  String imei;
  @ApiField(paramName = "uin")
  String uin;
  @ApiField(paramName = "local_version")
  String local_version;

  public CheckComicMessagesRequest(String imei, String uin, String local_version) {
    super();
    setNeedCache(false);
    this.imei = imei;
    this.uin = uin;
    this.local_version = local_version;
  }
}
