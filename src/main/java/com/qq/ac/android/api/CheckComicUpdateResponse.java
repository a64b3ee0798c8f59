/*
 * Polling result holding the ComicUpdateInfo list; getComicUpdateInfos returns it directly, and it
 * is null until assigned.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicUpdateInfo;

import java.util.List;

/**
 * 轮询接口，获取动漫更新的回调结果
 * 
 */
public class CheckComicUpdateResponse extends ApiResponse {
  private static final long serialVersionUID = 1L;
  private List<ComicUpdateInfo> data;

  public List<ComicUpdateInfo> getComicUpdateInfos() {
    return data;
  }
}
