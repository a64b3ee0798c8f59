/*
 * A response wrapper whose data is the parsed MemberProfile, or null when absent.
 */
package com.qq.ac.android.lorderio.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

/**
 * 粉丝会员资料响应
 */
class MemberProfileResponse : BaseResponse() {
    var data: MemberProfile? = null
}
