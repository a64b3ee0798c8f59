/*
 * Holds a nullable adtag string and ViewAction from a response.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class AppLinksCodeData(
        var adtag: String?,
        var action: ViewAction?
)
