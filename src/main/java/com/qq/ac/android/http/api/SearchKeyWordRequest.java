/*
 * Search-keyword request with no fields or constructor of its own.
 */
package com.qq.ac.android.http.api;

/**
 * 搜索的关键字接口
 *
 */
public class SearchKeyWordRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

}
