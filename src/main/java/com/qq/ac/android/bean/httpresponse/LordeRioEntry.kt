package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * 粉丝团入口
 */
data class LordeRioEntry(
    @SerializedName("club_id")
    val clubId: Int = 0,
    @SerializedName("club_name")
    val clubName: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("entry_text")
    val entryText: String? = null,
    val action: ViewAction? = null
) : Serializable
