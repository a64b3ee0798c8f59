/*
 * Requests the comic class list with no parameters and caching turned on.
 */
package com.qq.ac.android.http.api;

public class ComicClassRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;

  public ComicClassRequest() {
    setNeedCache(true);
  }
}
