/*
 * Holds one bookshelf entry as the server sends it, with Gson filling each field from its JSON
 * key, and works out reading status by weighing that data against local history records. The
 * status checks isUnRead, isFinishRead and isReading all go through getVerifySeqNo, which picks
 * the read chapter number from the server or from local history. Each of these calls queries the
 * history store again. setBriefInfo copies progress fields over from another record.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.History
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.utils.ParseHelper
import java.io.Serializable

open class CollectionBriefInfo : Serializable {
    @SerializedName("favourite_state")
    var favouriteState: Int = 0//超级喜欢状态,0:默认，1:无效，2:正确
    @SerializedName("finish_state")
    var finishState: Int = 0//（完结状态）1:連載，2:完結，3:断更
    @SerializedName("lated_seqno")
    var latedSeqno: Int = 0//最新话序号
    @SerializedName("online_state")
    var offLine: Int = 0//（下线状态）0:在线；1:下线
    @SerializedName("read_time")
    var readTime: Long = 0//（最近阅读时间）
    @SerializedName("sub_offset")
    var subOffset: Int = 0//阅读位置，百分比
    @SerializedName("sub_seqno")
    var subSeqno: Int = 0//阅读话序号
    @SerializedName("update_time")
    var updateTime: Long = 0//（最近更新时间）
    @SerializedName("target_id")
    var targetId: String? = ""
    @SerializedName("target_type")
    var targetType: Int? = 0//内容类型: 1:普通漫画；4；h5漫画
    var title: String? = ""
    @SerializedName("sub_id")
    var subId: String? = ""
    @SerializedName("collect_time")
    var collectTime: Long? = 0

    /**
     * Copies only read progress, timestamps, favourite and offline state. targetId, title,
     * targetType, finishState and latedSeqno keep their values. A null info sets subId and
     * collectTime to null and the other copied fields to 0.
     */
    fun setBriefInfo(info: CollectionBriefInfo?) {
        subId = info?.subId
        subSeqno = info?.subSeqno ?: 0
        subOffset = info?.subOffset ?: 0
        favouriteState = info?.favouriteState ?: 0
        collectTime = info?.collectTime
        readTime = info?.readTime ?: 0
        updateTime = info?.updateTime ?: 0
        offLine = info?.offLine ?: 0
    }

    fun hasNew(): Boolean {
        // Local last read time is the later of the comic record and the history record. A null
        // targetId looks up id 0, and so does a non-numeric one.
        val localLastReadTime = Math.max(ComicHistoryFacade.getComicLastReadTime(ParseHelper.parseComicId(targetId)), ComicHistoryFacade.getHistoryLastReadTime(ParseHelper.parseComicId(targetId)))
        // Example: local 100, readTime 150, updateTime 200 gives true. If updateTime equals the
        // larger time, the result is false.
        return Math.max(localLastReadTime, readTime) < updateTime
    }

    fun isBroken(): Boolean {
        return finishState == 3
    }

    fun isFavourite(): Boolean {
        return favouriteState == 2
    }

    fun isSerializing(): Boolean {
        return finishState == 1
    }

    /**
     * An ongoing comic with any chapter read counts as reading, because isFinishRead needs isEnd
     * to be true.
     */
    fun isReading(): Boolean {
        return !isUnRead() && !isFinishRead()
    }

    fun isTakeOff(): Boolean {
        return offLine == 1
    }

    fun isUnRead(): Boolean {
        return getVerifySeqNo() <= 0
    }

    fun isEnd(): Boolean {
        return finishState == 2
    }

    fun isFinishRead(): Boolean {
        // Needs an exact match. For example, latedSeqno 30 and a verified number of 30 gives true.
        // Only the history branch caps the number at latedSeqno, so a larger server subSeqno never
        // matches.
        return isEnd() && getVerifySeqNo() == latedSeqno
    }

    private fun getVerifySeqNo(): Int {
        //先验证本地历史记录，再验证书架上的收藏
        val history: History? = ComicHistoryFacade.getHistory(ParseHelper.parseComicId(targetId))

        // The server subSeqno wins only when readTime is strictly newer than history, so a tie
        // uses history. A history readNo is capped at latedSeqno: readNo 35 with latedSeqno 30
        // gives 30.
        return if (history != null) {
            //有历史记录
            if (readTime > history.lastReadTime) {
                subSeqno
            } else {
                if (history.readNo > latedSeqno) {
                    latedSeqno
                } else {
                    history.readNo
                }
            }
        } else {
            //没有历史记录，服务器返回比较准
            subSeqno
        }
    }
}
