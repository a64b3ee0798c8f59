/*
 * A Gson model for an item's type and id; its checks treat null and "" alike as absent.
 */
package com.qq.ac.android.report.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class ItemTypeBean(
    @SerializedName("item_type")
    var itemType: String? = "",
    @SerializedName("item_id")
    var itemId: String? = ""
) {
    fun hasItemId(): Boolean {
        return !TextUtils.isEmpty(itemId)
    }
    fun hasItemType(): Boolean {
        return !TextUtils.isEmpty(itemType)
    }
}
