/*
 * A response that holds user account info, which stays null when it is absent.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.UserAccountInfo

class UserAccountInfoResponse : ApiResponse() {
    var data: UserAccountInfo? = null
}
