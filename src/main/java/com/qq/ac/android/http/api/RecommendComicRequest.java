/*
 * Paged request with no parameters of its own; its constructors pass either the page alone or page
 * and size to BasePageApiRequest.
 */
package com.qq.ac.android.http.api;

/**
 * 推荐，等列表
 *
 */
public class RecommendComicRequest extends BasePageApiRequest {
    private static final long serialVersionUID = 1L;

    public RecommendComicRequest(int page) {
        super(page);
    }
    public RecommendComicRequest(int page,int pagesize) {
        super(page,pagesize);
    }

}
