/*
 * Response that carries a token string and a string of URL parameters.
 */
package com.qq.ac.android.bean.httpresponse;

public class GetMtIDResponse extends ApiResponse {

  public String token;
  public String url_params;
  private static final long serialVersionUID = 1L;
}
