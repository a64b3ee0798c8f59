/*
 * Queues feed reports and sends them through a shared presenter, either one at a time with
 * reportImmediately or as a batch once the pending list reaches batchSize. buildReport turns a
 * topic and viewing figures into a report record. The type and mode constants are exposed only
 * through their getters.
 */
package com.qq.ac.android.library.manager

import com.qq.ac.android.bean.FeedReportData
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.presenter.FeedReportPresenter
import com.qq.ac.android.utils.AppPreferences

class FeedReportManager {
    companion object {

        /**
         * Set from preferences when the companion object is first used; a stored 0 falls back to
         * 4.
         */
        private var batchSize = 4

        /**
         * The TYPE and MODE values are plain ints reachable only through the matching getType and
         * getMode getters.
         */
        private val TYPE_1 = 1

        private val TYPE_2 = 2

        private val TYPE_3 = 3

        private val TYPE_4 = 4

        private val TYPE_5 = 5

        private val TYPE_6 = 6

        private val TYPE_7 = 7

        private val TYPE_8 = 8

        private val TYPE_9 = 9

        private val MODE_1 = 1

        private val MODE_2 = 2

        /**
         * Shared by every caller; getPendingReports returns this list itself rather than a
         * snapshot.
         */
        private val pendingReports: MutableList<FeedReportData> = mutableListOf()

        private val presenter: FeedReportPresenter = FeedReportPresenter()

        init {
            // With a stored value of 10, the tenth addReport sends the batch.
            batchSize = AppPreferences.getFeedReportMaxCount()
            if (batchSize == 0) {
                batchSize = 4
            }
        }

        // 立即上报
        fun reportImmediately(data: FeedReportData) {
            presenter.reportFeed(data)
        }

        fun getBatchSize() = batchSize

        fun getPresenter() = presenter

        fun getType2() = TYPE_2

        fun getType5() = TYPE_5

        fun getType1() = TYPE_1

        fun getType7() = TYPE_7

        fun getType8() = TYPE_8

        fun getType3() = TYPE_3

        fun getType4() = TYPE_4

        fun getType9() = TYPE_9

        fun getType6() = TYPE_6

        fun getMode1() = MODE_1

        fun getMode2() = MODE_2

        fun getPendingReports() = pendingReports

        fun addReport(data: FeedReportData) {
            // Each add checks the batch size, so no flush happens until the limit is reached.
            getPendingReports().add(data)
            flushIfFull()
        }

        fun flushIfFull() {
            // 未满直接返回
            if (getBatchSize() > getPendingReports().size) {
                return
            }

            // 达到界限批量上报
            getPresenter().reportFeeds(getPendingReports())
            // Cleared right after handing off, so the next batch starts empty.
            getPendingReports().clear()
        }

        /**
         * 构造 FeedReportData 对象
         */
        fun buildReport(
            type: Int,
            mode: Int,
            topic: Topic?,
            spendTimes: Long,
            watchRate: String,
            startIndex: Long,
            endIndex: Long,
            viewNum: Long,
            itemPosition: Int
        ): FeedReportData {
            // spendTimes and startIndex are divided by 1000 with integer truncation, so 2500
            // becomes 2, while endIndex is passed unchanged. A null topic gives "" and 0 fields.
            return FeedReportData(
                actionType = type,
                topicId = topic?.topicId ?: "",
                sceneType = mode,
                traceId = topic?.report?.traceId ?: "",
                extraType = topic?.report?.topicType ?: 0,
                goodCount = topic?.goodCount ?: 0,
                commentCount = topic?.commentCount ?: 0,
                hostQq = topic?.hostQq ?: "",
                userType = topic?.userType ?: 0,
                watch = spendTimes / 1000,
                watchRate = watchRate,
                duration = startIndex / 1000,
                stay = endIndex,
                clientTime = viewNum,
                clickObj = itemPosition
            )
        }

        // The not-interested action: no file gives its code, so it takes the next free type.
        val dislikeType = 10
    }
}
