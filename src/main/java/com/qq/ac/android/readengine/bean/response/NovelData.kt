/*
 * Holds a novel detail payload: the NovelBook, same-series entries read from the "same_series" key
 * and NovelTopic entries from "good_comment_list".
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.readengine.bean.NovelBook
import java.util.ArrayList

data class NovelData(var detail: NovelBook?,
		@SerializedName("same_series")
                     var sameSeries: ArrayList<NovelSameSeries>?,
		@SerializedName("good_comment_list")
                     var goodCommentList: ArrayList<NovelTopic>?)
