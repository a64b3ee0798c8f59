/*
 * Paged request by category id, 15 items per page by default. A null id throws
 * NullPointerException, and caching is switched off for every page, including the first.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

/**
 * 漫画相关请求
 * 
 */
public class ComicCategoryRequest extends BasePageApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "category_id")
  String categoryId;

  public ComicCategoryRequest(String categoryId, int page) {
    this(categoryId, page, DEFAULT_PAGE_SIZE);
  }

  public ComicCategoryRequest(String categoryId, int page, int pageSize) {
    super(page,pageSize);
    Preconditions.checkNotNull(categoryId);
    this.categoryId = categoryId;
    setNeedCache(false);
  }

}
