/*
 * Describes a decoration tag shown as a picture or a text label, with an optional action; the tag
 * type decides which.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class DecorationTag(
        @SerializedName("tag_type")
        val tagType: String?,
        @SerializedName("tag_pic")
        val tagPic: String?,
        @SerializedName("tag_name")
        val tagName: String?,
        val action: ViewAction?
) : Serializable {

    /**
     * True only for the exact, case-sensitive type "pic"; a null type gives false.
     */
    fun isImage() = tagType == "pic"

    /**
     * Both checks can be false, for example for a null or unknown type.
     */
    fun isText() = tagType == "text"

}
