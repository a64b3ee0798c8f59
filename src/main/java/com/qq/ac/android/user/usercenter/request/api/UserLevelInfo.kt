/*
 * Holds a user's level, grade and optional grade text, read from the JSON keys named in the
 * annotations.
 */
package com.qq.ac.android.user.usercenter.request.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserLevelInfo(@SerializedName("level") val level: Int,
                         @SerializedName("grade") val grade: Int,
                         @SerializedName("grade_text") val gradeText: String?
) : Serializable {
    /**
     * This field is declared in the body, so equals, hashCode and copy ignore it, and it starts at
     * 0.
     */
    var originalLevel: Int = 0
}
