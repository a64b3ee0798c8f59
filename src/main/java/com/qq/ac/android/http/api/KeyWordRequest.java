/*
 * Request sending one keyword under key_word; it sets the field before passing false to
 * setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 用户意见反馈的关键字
 *
 */
public class KeyWordRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "key_word")
    String keyword;

    public KeyWordRequest(String keyword) {
        this.keyword = keyword;
        setNeedCache(false);
    }

}
