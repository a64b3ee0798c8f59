/*
 * Chapter-cost request carrying only st, sent as st, with false passed to setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 章节价格花费
 *
 */
public class PaidChapterRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String st;
    
    public PaidChapterRequest(String st) {
        super();
        setNeedCache(false);
        this.st = st;
    }
    
}
