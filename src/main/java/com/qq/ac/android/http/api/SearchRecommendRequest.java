/*
 * Parameterless request whose constructor only passes false to setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 搜索推荐请求
 *
 */
public class SearchRecommendRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    public SearchRecommendRequest() {
        super();
        setNeedCache(false);
    }

}
