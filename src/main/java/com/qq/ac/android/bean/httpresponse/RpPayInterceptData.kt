/*
 * Carries card URL, chapter title, tip and login-state strings for an rp payment intercept, all
 * nullable.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.PayIntercept

data class RpPayInterceptData(
    var rp_card_url:String?,
    var chapter_title:String?,//章节标题
    var rp_tips:String?,
    var login_state:String?//登录态
):PayIntercept()
