/*
 * Carries a token string and a url_params string as public fields.
 */
package com.qq.ac.android.http.api;

public class GetReadIdResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public String token;

    public String url_params;
}
