/*
 * Checks for an app update by sending the caller's from value, with caching turned off.
 */
package com.qq.ac.android.http.api;

public class CheckAppUpdateRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;

  @ApiField(paramName = "from")
  String from;

  public CheckAppUpdateRequest(String from){
    setNeedCache(false);
    this.from = from;
  }
}
