/*
 * Holds the ranking header (title and description lines) and its entry list; Gson fills endOfList
 * from the JSON key end_of_list.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class LastWeekComicMtRankResult(
    @SerializedName("end_of_list")
    var endOfList: Int?,
    var title: String?,
    var descriptions: ArrayList<String>?,
    var list: ArrayList<LastWeekComicMtRankData>
)
