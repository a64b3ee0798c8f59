/*
 * Carries one ReplyInfo as its public data field, with no getter.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ReplyInfo;

/**
 * 社区回复 新回复(回帖)Response
 */
public class SendReplyResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public ReplyInfo data;
}
