/*
 * Holds display and playback state for one ad entry built around a GDTADBean. After startTime is
 * set, updateTimeValue accumulates playTime and curPlayTime under a cap taken from maxTime and
 * totalTime, and resetTimeValue clears curPlayTime. Equality and hashing use only the bean, so the
 * timing fields can change without altering identity.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.GDTADBean
import com.qq.ac.android.utils.SecondsConverter

import java.io.Serializable
import java.util.Arrays

class ComicGDTADItem(
    val gdtADBean: GDTADBean
) : ComicItem() {

    var showPosition = -1
    var showTime = 0L//显示时间
    var curPlayTime = 0L //此次播放时间
    var playTime = 0L //总播放时间
    var startTime = 0L //开始时间
    var totalTime = 0L
    var chapterSeqNo = -1
    var isClickAd = false
    var isUploadReport = false//是否上报了
    var isShowUpgradeVip = false//是否已弹出过升级vip弹框
    var isLastChapter = false//是否是最后一章
    var isLoadAdSuccess = false//广告是否已经拉去成功了

    val displayType: String
        get() {
            return if (isLoadAdSuccess) {
                "normal"
            } else {
                "default"
            }
        }

    override fun equals(other: Any?): Boolean {
        return other is ComicGDTADItem && other.gdtADBean == gdtADBean
    }

    override fun hashCode(): Int {
        // Hashes the class name together with the bean, which agrees with equals comparing only
        // gdtADBean.
        val result = Arrays.hashCode(arrayOf<Serializable>(ComicGDTADItem::class.java.name, gdtADBean))
        return result
    }


    val isInterceptType: Boolean
        get() = gdtADBean.isVideo()
    /**
     * key = comicId_chapterId
     * 没有 detailId 时 key = default
     */
    val key: String
        get() {
            detailId?.let {
                return "${it.comicId}_${it.chapterId}"
            }
            return "default"
        }


    val isNeedIntercept: Boolean
        get() {
            // Video ads need intercepting until showTime reaches maxTime; other ads never do.
            return isInterceptType && !isWatchCompleted()
        }

    val timeDes: String
        get() {
            // Remaining seconds are maxTime minus showTime, e.g. maxTime 15 and showTime 6 gives
            // 9.
            return "${gdtADBean.maxTime - showTime}秒后可上滑看下一话"
        }



    fun updateTimeValue() {
        if (startTime == 0L) {
            return
        }
        val nowTime = System.currentTimeMillis()
        val curTime = SecondsConverter.instance.ceilSecondsBetween(nowTime, startTime)
        val maxTime = gdtADBean.maxTime
        var realTime: Long
        // The cap is min(maxTime, totalTime) when both are positive, else maxTime if positive,
        // else totalTime.
        realTime = if (maxTime > 0 && totalTime > 0) {
            Math.min(maxTime, totalTime)
        } else {
            if (maxTime > 0) maxTime else totalTime
        }
        // Example: cap 15, playTime 10, curTime 8 gives playTime 15 and curPlayTime 8; a cap of 0
        // zeroes both.
        playTime = Math.min(realTime, playTime + curTime)
        curPlayTime = Math.min(realTime, curTime)

    }

    fun resetTimeValue() {
        curPlayTime = 0L
    }

    fun isWatchCompleted(): Boolean {
        return showTime >= gdtADBean.maxTime
    }

    override fun toString(): String {
        return "ComicGDTADItem(key = $key, showPosition=$showPosition, chapterSeqNo = $chapterSeqNo, showTime=$showTime, isClickAd=$isClickAd, gdtADBean=$gdtADBean)"
    }


}
