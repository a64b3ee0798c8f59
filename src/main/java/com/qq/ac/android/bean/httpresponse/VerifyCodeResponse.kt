/*
 * Verify-code response whose code field is typed Void, so it can only ever hold null.
 */
package com.qq.ac.android.bean.httpresponse

/**
 * 验证码Response
 */
class VerifyCodeResponse : ApiResponse() {
    var code: Void? = null
}
