package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 解漫列表bean
 */
data class InterpretComicsBean(
    val vid: String,
    val title: String? = null,
    @SerializedName("cover_url")
    val picUrl: String? = null,
    @SerializedName("head_url")
    val headUrl: String? = null,
    @SerializedName("nick_name")
    val nickName: String? = null,
    @SerializedName("url")
    val videoUrl: String? = null,
    val action: ViewAction? = null
) : BaseBean(), BaseTopic
