/*
 * Abstract base for paged responses that adds a flag read through hasMore.
 */
package com.qq.ac.android.bean.httpresponse;

public abstract class BasePageApiResponse extends ApiResponse {

  private static final long serialVersionUID = 1L;

  private int end_of_list;

  public boolean hasMore() {
    // Only the exact value 1 yields true, so 0, 2 or an unset field (default 0) all give false.
    return end_of_list == 1;
  }
}
