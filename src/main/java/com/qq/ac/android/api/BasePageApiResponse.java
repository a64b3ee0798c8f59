/*
 * Adds paging: hasMore is true while end_of_list is zero or negative.
 */
package com.qq.ac.android.api;

/**
 * 列表类接口返回数据基类
 * 
 */
public abstract class BasePageApiResponse extends ApiResponse {
  private static final long serialVersionUID = 1L;
  private int end_of_list;

  public boolean hasMore() {
    return end_of_list <= 0;
  }
}
