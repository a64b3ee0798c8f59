/*
 * Holds the tag id that Gson reads from the "tag_id" field.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.google.gson.annotations.SerializedName

data class TagAddData(
    @SerializedName("tag_id")
    var tagId: String?
)
