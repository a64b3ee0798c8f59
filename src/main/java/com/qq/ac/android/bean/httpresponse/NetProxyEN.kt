/*
 * One proxy entry of three nullable strings: acEnv, envType and baseUrl.
 */
package com.qq.ac.android.bean.httpresponse

data class NetProxyEN(
    var acEnv: String?,
    var envType: String?,
    var baseUrl: String?
)
