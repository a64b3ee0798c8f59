package com.qq.ac.android.view.activity.web

/**
 * Receives the result of a captcha page: the map of values the page hands back, which
 * VerifyCodePage keeps and posts in JustifyH5VerifyCodeEvent when it closes.
 */
interface CaptchaResultListener {
    fun setVerifyResult(verifyResultMap: HashMap<String, String>)
}
