/*
 * Carries a single string, pic_url, as a public field.
 */
package com.qq.ac.android.http.api;

/**
 * 社区 上传图片Response
 */
public class TopicUploadPicResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public String pic_url;
}
