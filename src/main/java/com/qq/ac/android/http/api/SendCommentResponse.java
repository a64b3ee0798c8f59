/*
 * Carries one TopicInfo as its public data field, with no getter.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.TopicInfo;

/**
 * 社区 新话题(发帖)Response
 */
public class SendCommentResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public TopicInfo data;
}
