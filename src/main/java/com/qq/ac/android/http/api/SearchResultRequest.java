/*
 * Paged search request sending the keyword as key_word.
 */
package com.qq.ac.android.http.api;

/**
 * 搜索结果的请求
 *
 */
public class SearchResultRequest extends BasePageApiRequest {
    private static final long serialVersionUID = 1L;
    @ApiField(paramName = "key_word")
    String keyword;

    public SearchResultRequest(String keyword, int page) {
        // Delegates with a page size of 15, so (kw, 2) equals (kw, 2, 15).
        this(keyword,page,15);
    }
    public SearchResultRequest(String keyword, int page,int pagesize) {
        super(page,pagesize);
        this.keyword = keyword;
    }

}
