/*
 * One entry in an action's loading order: its type, url and md5.
 */
package com.qq.ac.android.bean.httpresponse

data class WeexConfigBeanLoadingOrder(
        var type: String?,
        var url: String?,
        var md5: String?
)
