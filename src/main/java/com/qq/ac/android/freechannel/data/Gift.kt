/*
 * Gson model of a received gift, with "gift_type" mapped to giftType and other keys matched by
 * name. It is Serializable so it can travel in a Bundle or Intent.
 */
package com.qq.ac.android.freechannel.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class Gift(
    @SerializedName("gift_type")
    val giftType: Int,
    val state: Int,
    val view: SubViewData?,
    val action: ViewAction? = null,
    var report: Any? = null,
    val top: Boolean = false
) : Serializable
