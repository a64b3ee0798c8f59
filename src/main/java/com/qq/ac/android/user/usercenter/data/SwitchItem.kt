/*
 * Card item of type "switch" with an optional tip text.
 */
package com.qq.ac.android.user.usercenter.data

class SwitchItem : CardItem {
    override val type: String
        get() = "switch"

    var tip: String? = null

    companion object {
    }
}
