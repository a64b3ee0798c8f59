/*
 * Parameterless request whose constructor only passes false to setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 猜你喜欢请求
 *
 */
public class GuessULikeRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;
    
    public GuessULikeRequest(){
        super();
        setNeedCache(false);
    }
}
