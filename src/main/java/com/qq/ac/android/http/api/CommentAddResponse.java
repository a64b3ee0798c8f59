/*
 * Comment-add response that inherits everything from ApiResponse and declares only a serial
 * version.
 */
package com.qq.ac.android.http.api;

/**
 * 评论的返回。
 */
public class CommentAddResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;


}
