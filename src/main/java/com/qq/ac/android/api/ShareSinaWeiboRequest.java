/*
 * Weibo share request that adds nothing to BaseShareWeiboRequest; all four values go to the parent
 * constructor.
 */
package com.qq.ac.android.api;

public class ShareSinaWeiboRequest extends BaseShareWeiboRequest {

    public ShareSinaWeiboRequest(String authToken, String comicId, String chapterId, String content) {
        super(authToken, comicId, chapterId, content);
    }

    private static final long serialVersionUID = 1L;

}
