/*
 * Polling result carrying the ComicMessageInfo list; the getter returns the stored list itself,
 * which is null if it was never assigned.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicMessageInfo;

import java.util.List;

/**
 * 轮询接口，获取动漫消息的回调结果
 * 
 */
public class CheckComicMessagesResponse extends ApiResponse {
  private static final long serialVersionUID = 1L;
  private List<ComicMessageInfo> data;

  public List<ComicMessageInfo> getComicMessageInfos() {
    return data;
  }
}
