/*
 * Holds two nullable message strings and a nullable link.
 */
package com.qq.ac.android.bean

data class GetRedPacketInfo(
        var msg1: String?,
        var msg2: String?,
        var link: String?
)
