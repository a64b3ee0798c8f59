/*
 * Chapter result: a single ComicChapterInfo object rather than a list, plus the inherited hasMore
 * flag.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicChapterInfo;

/**
 * 漫画章节返回结果
 * 
 */
public class ComicChapterResponse extends BasePageApiResponse {
  private static final long serialVersionUID = 1L;
  private ComicChapterInfo data;

  public ComicChapterInfo getComicChapterInfo() {
    return data;
  }
}
