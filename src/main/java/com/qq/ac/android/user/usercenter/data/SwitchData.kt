/*
 * Plain holder for a switch card whose string value is set by the caller.
 */
package com.qq.ac.android.user.usercenter.data

class SwitchData : CardDataSource {
    companion object {

    }
    override val type: String
        get() = "switch"
    var value: String? = null
}
