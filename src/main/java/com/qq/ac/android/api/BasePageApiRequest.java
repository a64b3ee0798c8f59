/*
 * Base for paged requests: it sends the page number and the page size as the page and listcnt
 * parameters, rejects page numbers below 1, and turns caching off for every page after the first.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;
import com.qq.ac.android.request.Request;

/**
 * 分页请求基类，非首页请求不缓存
 * 
 */
public abstract class BasePageApiRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  protected static final int DEFAULT_PAGE_SIZE = 15;
  @ApiField(paramName = "page")
  int page;
  @ApiField(paramName = "listcnt")
  int pageSize;

  public BasePageApiRequest(int page) {
    this(page, DEFAULT_PAGE_SIZE);
  }

  public BasePageApiRequest(int page, int pageSize) {
    super();
    // Pages start at 1; a page of 0 or less throws IllegalArgumentException before any field is
    // set.
    Preconditions.checkArgument(page > 0);
    this.page = page;
    this.pageSize = pageSize;
    if (page != 1) {
      setNeedCache(false);
    }
  }

  public int getPageSize() {
    return pageSize;
  }

  @Override
  public boolean isDuplicated(Request other) {
    // Because && short-circuits, the cast runs only when super.isDuplicated is true. Requests that
    // otherwise match but ask for different pages are not duplicates.
    return super.isDuplicated(other) && page == ((BasePageApiRequest) other).page;
  }
}
