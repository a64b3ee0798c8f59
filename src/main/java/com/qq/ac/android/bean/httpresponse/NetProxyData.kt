/*
 * Holds the optional list of NetProxyEN entries carried in a NetProxyResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class NetProxyData(
    var list: ArrayList<NetProxyEN>?
)
