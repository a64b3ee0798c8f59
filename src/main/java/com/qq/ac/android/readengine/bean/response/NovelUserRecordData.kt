/*
 * Carries per-user record values that Gson fills from the JSON keys named in each SerializedName
 * annotation.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var, so any key missing from the JSON leaves that field null.
 */
data class NovelUserRecordData(
        @SerializedName("coll_state")
        var collState: Int?,

        @SerializedName("read_no")
        var readNo: String?,

        @SerializedName("auto_buy_state")
        var autoBuyState: Int?,

        @SerializedName("sub_offset")
        var subOffset: Int?,

        @SerializedName("chapter_id")
        var chapterId: String?,

        @SerializedName("user_grade")
        var userGrade: Int?
)
