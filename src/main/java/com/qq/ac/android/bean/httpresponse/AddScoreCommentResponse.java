/*
 * Adds no fields of its own, so callers read only the inherited error code and message.
 */
package com.qq.ac.android.bean.httpresponse;

public class AddScoreCommentResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

}
