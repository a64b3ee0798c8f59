/*
 * Animation play address record that Gson fills from the JSON keys named in the annotations.
 * isVideoFullPlay is true only when type is 1.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class AnimationPlayUrlInfo(
    @SerializedName("play_url")
    var url:String? ,// 播放地址
    @SerializedName("play_url_type")
    var type:Int,// 播放地址类型
    @SerializedName("unlock_type")
    var unlockType:String?,
    @SerializedName("intercept_code")
    var interceptCode: Int? = null //拦截器拦截码
){
    /**
     * Stays null when the JSON has no size key.
     */
    @SerializedName("size")
    var size: VideoSize? = null
    // 全片解锁
    val isVideoFullPlay: Boolean
        get() = type == 1
}
