/*
 * One page of ComicBook entries for a category, with hasMore and the error code inherited from the
 * base classes.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

/**
 * 漫画分类列表返回结果
 * 
 */
public class ComicCategoryResponse extends BasePageApiResponse {
  private static final long serialVersionUID = 1L;
  private List<ComicBook> data;

  public List<ComicBook> getComicBooks() {
    return data;
  }
}
