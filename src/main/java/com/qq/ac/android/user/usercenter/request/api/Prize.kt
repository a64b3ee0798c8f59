package com.qq.ac.android.user.usercenter.request.api

import java.io.Serializable

/**
 * Type sits outside the constructor, so equals, hashCode and copy ignore it.
 */
data class Prize(val name: String, val icon: String, val num: Int) : Serializable {
    // 1 is the default prize type, 2 marks a WelroTor prize
    var type: Int = 1

    fun isWelroTorPrize(): Boolean {
        return type == 2
    }

    fun setWelroTorType() {
        type = 2
    }
}
