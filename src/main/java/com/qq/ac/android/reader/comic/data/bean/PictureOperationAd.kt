/*
 * Ad payload whose server range string decides which chapter sequence numbers may show it, plus
 * client flags for closed, played and loading state; shouldShow checks closed first, then parses
 * the range.
 */
package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class PictureOperationAd (
        @SerializedName("seq_no_range")
    private val seqNoRange: String? = null,
): DySubViewActionBase(null, null, null, null, 0, null){
    //是否广告已经当前章节已关闭
    var isClosed = false
    //是否已播放
    var hasPlayed = false
    //请求返回前的INIT状态，需要手动设置一个flag
    var isLoading = false
    //通过seqNoRange判断是否展示
    fun shouldShow(seqNo: Int, seqCount: Int): Boolean {

        //如果用户点击了关闭按钮，则不再展示
        if (isClosed) {
            return false
        }

        //如果seqNoRange为空，则无需做具体的检测，直接展示
        if (seqNoRange.isNullOrEmpty()) {
            return true
        }

        try {
            //如果含有波浪号，则为区间
            if (seqNoRange.contains("~")) {
                // For example "3~5" gives start 3 and end 5, so seqNo 3, 4 and 5 show; both bounds
                // are inclusive.
                val split = seqNoRange.split("~")
                val start = split[0].toInt()
                val end = split[1].toInt()
                if (start <= seqNo && seqNo <= end) {
                    return true
                }
            } else {
                // Zero or positive means one exact seqNo; negative counts from the end, e.g. -2
                // with seqCount 10 allows 9 through 10.
                val exact = seqNoRange.toInt()
                if (exact >= 0) {
                    //正数，则固定seqNo下展示
                    if (exact == seqNo) {
                        return true
                    }
                } else {
                    //负数，则-1,-2..., 表示seqNo从seqCount+exact+1到最后一个章节
                    if (seqCount + exact + 1 <= seqNo && seqNo <= seqCount) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // Non-numeric text, or a range like "3~" with no end, throws and falls through to
            // false.
            e.printStackTrace()
        }
        return false
    }
}
