/*
 * Carries the per-video user data parsed by Gson, and maps the fan, like and follow flags between
 * their integer form and booleans.
 */
package com.qq.ac.android.view.shortcomicvideo.bean

import com.google.gson.annotations.SerializedName

data class FeedShortVideoExtraData(
    @SerializedName("qq_head") var header: String?, //用户头像
    @SerializedName("host_qq") var hostQq: String?,
    @SerializedName("nick_name") var nickName: String?, //用户昵称
    @SerializedName("is_fans") var isFans: Int, //是否粉丝 1否 2是
    @SerializedName("is_subscribed") var isSubscribed: Int, //是否关注
    @SerializedName("is_good") var isGood: Int, //是否点赞
    @SerializedName("comment_count") var commentCount: Int, //评论数

    ){
    var extraCartoonId: String? = null
    var extraVideoId: String? = null

    /**
     * Each setter stores 2 for true and 1 for false. The matching On checks return true only for
     * exactly 2, so any other integer reads as false.
     */
    fun setIsFans(isFans: Boolean){
        this.isFans = if(isFans) 2 else 1
    }

    fun setIsGood(isGood: Boolean){
        this.isGood = if(isGood) 2 else 1
    }

    fun setIsSubscribed(isSubscribed: Boolean){
        this.isSubscribed = if(isSubscribed) 2 else 1
    }

    fun isFansOn(): Boolean{
        return isFans == 2
    }

    fun isGoodOn(): Boolean{
        return isGood == 2
    }

    fun isSubscribedOn(): Boolean{
        return isSubscribed == 2
    }


}
