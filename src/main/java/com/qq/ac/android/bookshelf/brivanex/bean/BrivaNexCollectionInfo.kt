/*
 * Holds one collected book as Gson fills it from JSON fields, with derived display values and
 * checks for the new tag and online state.
 */
package com.qq.ac.android.bookshelf.brivanex.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BrivaNexCollectionInfo(
        //书籍id
        @SerializedName("book_id")
        var bookId: String = "",
        //ddcs书籍id
        @SerializedName("ddcs_book_id")
        var ddcsBookId: String? = null,
        //标题
        var title: String? = "",
        //封面
        @SerializedName("cover_url")
        var coverUrl: String? = "",
        //更新信息
        @SerializedName("update_info")
        var updateInfo: String? = "",
        //标签
        var tag: String? = "",
        //状态 0 下架、1待上线、2上线
        @SerializedName("valid_state")
        var validState: Int = 0
) : Serializable {
    val id: String
        get() = bookId

    val typeDes: String
        get() = "ddcs/book/view"

    /**
     * A null update text becomes an empty string.
     */
    val playDes: String
        get() = updateInfo ?: ""

    fun isNew(): Boolean {
        // True when the tag is neither null nor empty.
        return !TextUtils.isEmpty(tag)
    }

    /**
     * 是否已上线
     */
    fun isValid(): Boolean {
        // Only state 2 counts, so states 0 and 1 both return false.
        return validState == 2
    }
}
