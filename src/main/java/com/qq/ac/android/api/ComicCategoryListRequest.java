/*
 * Paged category listing at 15 items per page that also sends local_version and timestamp.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

/**
 * 漫画分类列表请求
 * 
 */
public class ComicCategoryListRequest extends BasePageApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "category_id")
  String category_id;
  @ApiField(paramName = "local_version")
  String local_version;
  @ApiField(paramName = "timestamp")
  String timestamp;

  public ComicCategoryListRequest(String category_id, int page, String local_version, String timestamp) {
    super(page, DEFAULT_PAGE_SIZE);
    // A null category_id throws NullPointerException. The setNeedCache(false) below also runs for
    // page 1, whereas the base constructor calls it only for later pages.
    Preconditions.checkNotNull(category_id);
    this.category_id = category_id;
    this.local_version = local_version;
    this.timestamp = timestamp;
    setNeedCache(false);
  }

}
