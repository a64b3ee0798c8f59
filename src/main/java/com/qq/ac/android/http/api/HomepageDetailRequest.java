/*
 * Parameterless request; its constructor passes true, not false, to setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 首页详情请求
 *
 */
public class HomepageDetailRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;
    
    public HomepageDetailRequest() {
        super();
        setNeedCache(true);
    }
}
