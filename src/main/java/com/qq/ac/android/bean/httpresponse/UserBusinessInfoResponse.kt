/*
 * User business info response; data defaults to null unless the payload supplies it.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.UserBusinessInfo

class UserBusinessInfoResponse : ApiResponse() {
    var data: UserBusinessInfo? = null
}
