/*
 * Checks for a boot-screen update by sending local_version, and turns caching off so the result is
 * never taken from a cached reply.
 */
package com.qq.ac.android.http.api;

public class CheckSplashUpdateRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;

  @ApiField(paramName = "local_version")
  String local_version;

  public CheckSplashUpdateRequest(String local_version){
    setNeedCache(false);
    this.local_version = local_version;
  }
}
