/*
 * Holds one treasure item parsed by Gson from snake_case keys such as card_id. All fields are
 * nullable, so a missing key leaves null.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class TreasureInfo(
    val id: String?,
    @SerializedName("card_id") val cardId: String?,
    @SerializedName("static_pic") val staticPic: String?,
    @SerializedName("serial_no") val serialNo: String?,
    val title: String?,
    val action: ViewAction?
)
