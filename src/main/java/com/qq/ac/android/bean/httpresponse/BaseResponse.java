/*
 * Concrete ApiResponse that adds nothing, for replies carrying only an error code and message.
 */
package com.qq.ac.android.bean.httpresponse;

public class BaseResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
}
