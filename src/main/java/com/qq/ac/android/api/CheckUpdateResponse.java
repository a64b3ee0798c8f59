/*
 * App update check result; it exposes the latest version, download URL, description, declaration
 * text and APK size as strings, each null until set.
 */
package com.qq.ac.android.api;

/**
 * 检查软件版本更新回调结果
 * 
 */
public class CheckUpdateResponse extends ApiResponse {
  private static final long serialVersionUID = 1L;
  private int update_flag;
  private String latest_version;
  private String download_path;
  private String update_desc;
  private String update_declare;
  private String apk_size;

  /**
   * Any positive update_flag means an update exists. Zero or a negative value, including the
   * default 0, means none.
   */
  public boolean hasNewVersion() {
    return update_flag > 0;
  }

  public String getLatestVersion() {
    return latest_version;
  }

  public String getDownloadUrl() {
    return download_path;
  }

  public String getDescription() {
    return update_desc;
  }

  public String getDeclare() {
    return update_declare;
  }

  public String getApkSize() {
    return apk_size;
  }
}
