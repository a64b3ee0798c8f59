/*
 * Month-rank request with no fields or constructor of its own.
 */
package com.qq.ac.android.http.api;

/**
 * 获取月票排行榜的请求
 *
 */
public class MonthRankRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;
}
