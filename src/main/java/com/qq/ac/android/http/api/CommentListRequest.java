/*
 * Paged comment-list request: the page number goes to BasePageApiRequest and the comic id is sent
 * as the comic_id parameter.
 */
package com.qq.ac.android.http.api;

/**
 * 评论列表请求
 */

public class CommentListRequest extends BasePageApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "comic_id")
    String comicId;

    public CommentListRequest(String comicId, int page) {
        super(page);
        this.comicId = comicId;
    }

}
