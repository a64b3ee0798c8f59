/*
 * Requests the rank list overview with no parameters and caching turned on.
 */
package com.qq.ac.android.http.api;

public class ComicRankRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;

  public ComicRankRequest(){
    setNeedCache(true);
  }
}
