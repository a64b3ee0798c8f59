/*
 * Feedback response with no fields of its own beyond a serial version.
 */
package com.qq.ac.android.http.api;

/**
 *  反馈返回
 *
 */
public class FeedbackResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;


    
}
