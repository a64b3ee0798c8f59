/*
 * Represents a collected comic, adding to Comic the JSON-mapped target id, read number, update
 * tag, favourite state, modify time and edit-mode flags. Because this is a data class, equals and
 * hashCode use only mTargetId, so two entries with the same target id compare equal whatever their
 * other fields hold.
 */
package com.qq.ac.android.bean

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.utils.StringFormatUtils2

data class ComicCollect(
    @SerializedName("target_id") var mTargetId: String

) : Comic() {
    @SerializedName("read_no")
    var readNo = 0

    @SerializedName("sub_id")
    var subId = 0

    @SerializedName("update_tag")
    var updateTag = ""

    @SerializedName("favourite_state")
    var mFavouriteState = 0

    @SerializedName("modify_time")
    var modifyTime = 0L

    @SerializedName("is_favourite_edit")
    var isFavouriteEdit = false

    // 是否选中
    @SerializedName("is_edit_select")
    var isEditSelect = false

    fun getTargetId(): String {
        return mTargetId
    }

    fun hasUpdateTag(): Boolean {
        return !TextUtils.isEmpty(updateTag)
    }

    /**
     * Only state 2 counts as favourite, so the default 0 does not.
     */
    fun isFavourite(): Boolean {
        return mFavouriteState == 2
    }

    override fun isH5Comic(): Boolean {
        return targetType == 4 && !StringFormatUtils2.isNullOrNullString(comicDetailUrl)
    }

    /**
     * Every valid state except 1 is treated as valid.
     */
    fun isValid(): Boolean {
        return getValidState() != 1
    }

    /**
     * This setter and setLastReadTime write to differently named fields: the collect time goes
     * into Comic's createTime, and the last read time goes into modifyTime.
     */
    fun setCollectTime(createTime: Long) {
        this.createTime = createTime
    }

    fun setFavouriteState(mFavouriteState: Int) {
        this.mFavouriteState = mFavouriteState
    }

    fun setLastReadTime(modifyTime: Long) {
        this.modifyTime = modifyTime
    }
}
