/*
 * Serializable record of the decoration in use, with each property bound to a snake_case JSON key
 * through Gson's @SerializedName.
 */
package com.qq.ac.android.decoration.manager.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UsedDecorationResponse(
    @SerializedName("package_url")//装扮包
    val packageUrl: String?,
    @SerializedName("package_md5")//装扮包md5
    val packageMd5: String?,
    @SerializedName("theme_id")//装扮id
    val themeId: Long = 0,
    @SerializedName("rest_time")//剩余时间
    val restTime: Long?,
    @SerializedName("theme_number")//参赛号标识--（文字）
    val themeNo: String?,
    @SerializedName("comic_name")//参赛号作品名称  非必须
    val comicTitle: String?,
    @SerializedName("number_pic")//参赛号标识--（图片做数字--个人中心）
    val themeNoPic: String?
) : Serializable
