/*
 * Comic detail result whose data field is a single ComicBook, returned by getComicBook.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

/**
 * 
 * 漫画详情返回结果
 */
public class ComicBookResponse extends ApiResponse {
  private static final long serialVersionUID = 1L;
  private ComicBook data;

  public ComicBook getComicBook() {
    return data;
  }
}
