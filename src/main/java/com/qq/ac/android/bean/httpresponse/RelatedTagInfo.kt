/*
 * Gson model for one related tag, where pic is the preferred image and icon the fallback.
 */
package com.qq.ac.android.bean.httpresponse

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class RelatedTagInfo(
    @SerializedName("tag_id") var tagId: String,
    var pic: String,
    var icon: String,
    @SerializedName("tag_title") var tagTitle: String,
    @SerializedName("user_count") var userCount: Int,
    @SerializedName("user_count_text") var userCountText: String
) {
    /**
     * True when at least one of the two image fields is non-empty.
     */
    fun hasPic(): Boolean {
        return !TextUtils.isEmpty(pic) || !TextUtils.isEmpty(icon)
    }

    /**
     * Returns pic unless empty, else icon; pic "" with icon "x" gives "x".
     */
    fun getPicUrl(): String? {
        return if (TextUtils.isEmpty(pic)) {
            icon
        } else {
            pic
        }
    }
}
