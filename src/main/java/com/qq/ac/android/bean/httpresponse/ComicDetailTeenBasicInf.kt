/*
 * Extends Comic with artist head, fan-comic flag, tags and grade limit, mapped from snake_case
 * JSON keys.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Comic

class ComicDetailTeenBasicInf : Comic() {
    @SerializedName("artist_head")
    var artistHead: String? = null

    @SerializedName("is_fan_comic")
    var isFanComic: Int? = null

    var tags: ArrayList<String>? = null

    @SerializedName("grade_limit")
    var gradeLimit: Int? = 100

}
