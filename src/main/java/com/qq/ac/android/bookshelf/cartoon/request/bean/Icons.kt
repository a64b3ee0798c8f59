/*
 * Gson-mapped pair of nullable strings read from the left_up and right_up JSON keys.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Icons(
    @SerializedName("left_up")
    var leftUp: String?,
    @SerializedName("right_up")
    var rightUp: String?
) : Serializable {
}
