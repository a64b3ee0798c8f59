/*
 * Response adding only a serial version to ApiResponse.
 */
package com.qq.ac.android.http.api;

/**
 * 漫画更新时，xg的高速通道发送的请求的返回
 *
 */
public class XGUpdateResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

}
