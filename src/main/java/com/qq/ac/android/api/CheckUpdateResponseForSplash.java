/*
 * Boot screen check result holding the remote splash version and the image URL; both getters
 * return the raw strings, null if unset.
 */
package com.qq.ac.android.api;

/**
 * 检测启动画面版本的返回参数，用来获取服务端更新
 * 
 */
public class CheckUpdateResponseForSplash extends ApiResponse {
  private static final long serialVersionUID = 1L;
  private String remote_version;
  private String boot_screen_url;

  public String getRemote_version() {
    return remote_version;
  }

  public String getBoot_screen_url() {
    return boot_screen_url;
  }
}
