/*
 * Carries the reply info returned after sending a reply, plus an isForward flag.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ReplyInfo;

public class SendReplyResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    public boolean isForward;

    public ReplyInfo data;
}
