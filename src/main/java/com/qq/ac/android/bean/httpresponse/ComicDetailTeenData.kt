/*
 * Teen comic detail payload: basic info, the chapter list read from chapter_list, and recommended
 * comics, all nullable.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ComicDetailTeenData(
        var comic: ComicDetailTeenBasicInf?,
        @SerializedName("chapter_list") var chapterList: ArrayList<ComicDetailTeenChapterList>?,
        var recommend: ArrayList<ComicDetailRecommandTeen>?
) :
        Serializable
