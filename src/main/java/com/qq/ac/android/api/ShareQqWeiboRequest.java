/*
 * Weibo share request that passes the common share fields to BaseShareWeiboRequest and adds an
 * openid value.
 */
package com.qq.ac.android.api;

public class ShareQqWeiboRequest extends BaseShareWeiboRequest {

    @ApiField(paramName = "openid")
    String openId;

    public ShareQqWeiboRequest(String authToken, String comicId, String chapterId, String content, String openId) {
        super(authToken, comicId, chapterId, content);
        this.openId = openId;
    }

    private static final long serialVersionUID = 1L;

}
