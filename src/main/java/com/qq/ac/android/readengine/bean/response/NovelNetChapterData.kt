/*
 * Holds a chapter payload: pay info read from the "pay_info" key and NovelChapter entries from
 * "chapter_list", both nullable.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.readengine.bean.NovelChapter
import java.util.ArrayList

data class NovelNetChapterData(@SerializedName("pay_info")
                               var payInfo: NovelNetChapterPayInfo?,
                               @SerializedName("chapter_list")
                               var chapterList: ArrayList<NovelChapter>?)
