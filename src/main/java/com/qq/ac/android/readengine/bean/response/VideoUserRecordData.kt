/*
 * Gson-mapped collection and subscription flags for a user's record on a video.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName

data class VideoUserRecordData(
        @SerializedName("coll_state") var collState: Int?,
        @SerializedName("is_subscribed") var isSubscribed: Int?){

    /**
     * True only when collState is 2; null or any other value gives false.
     */
    fun isCollected(): Boolean{
        return collState == 2
    }
    val isCollectedValue: Boolean
        get() = collState == 2
}
