/*
 * Basic user info response; data defaults to null unless the payload supplies it.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.UserBasicInfo

/**
 * 用户信息Response
 */
class UserBasicInfoResponse : ApiResponse() {
    var data: UserBasicInfo? = null
}
