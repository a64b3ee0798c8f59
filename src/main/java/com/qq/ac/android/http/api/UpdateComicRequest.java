/*
 * Paged update-list request with no parameters of its own.
 */
package com.qq.ac.android.http.api;

/**
 * 
 * 更新。列表详情请求。
 *
 */
public class UpdateComicRequest extends BasePageApiRequest {

    private static final long serialVersionUID = 1L;

    public UpdateComicRequest(int page) {
        super(page);
        setNeedCache(false);
    }
    /**
     * Unlike the one-argument constructor, this one does not call setNeedCache.
     */
    public UpdateComicRequest(int page,int pageSize) {
        super(page,pageSize);
    }

}
