/*
 * ApiResponse subclass that adds only its own serialVersionUID and no fields.
 */
package com.qq.ac.android.http.api;

public class UrlConfigResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
}
