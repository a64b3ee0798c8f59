/*
 * Gson fills this from is_subscribed, and only the value 2 counts as subscribed.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class AnimationSubscribeInfo(
    @SerializedName("is_subscribed")
    var isSubscribed: Int?
) {
    fun hasSubscribed(): Boolean {
        return isSubscribed == 2
    }
}
