/*
 * Decides which page objects take part in page reporting and turns their report data into keys,
 * experiment strings and report calls. As a ReportSink it answers for each page whether reporting
 * is on, which key to use, whether the page is sampled and how to format exp data, then forwards
 * the final report to BeaconReportUtil unchanged. The companion's setLastReport records a tracked
 * page's last report parameters and keeps a traceId on every page it is given. isTracked is the
 * shared allow-list that isEnabled also relies on.
 */
package app.report.page

import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import app.report.ReportSink
import com.qq.ac.android.booklist.BookListActivity
import com.qq.ac.android.challenge.ChallengeCenterActivity
import com.qq.ac.android.classify.ui.ClassifyActivity
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.rank.TagRankActivity
import com.qq.ac.android.rank.ui.RankListActivity
import com.qq.ac.android.reader.comic.ComicReaderActivity
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.view.activity.BookShelfFragment
import com.qq.ac.android.view.activity.ComicFastReadActivity
import com.qq.ac.android.view.activity.CommunityFragment
import com.qq.ac.android.view.activity.HomeComicMoreActivity
import com.qq.ac.android.view.activity.HomePageFragment
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.fragment.channel.DailyUpdateFragment

class PageReporter : ReportSink {

    /**
     * Fallback page IDs looked up by the page's canonical class name, so a page can be matched
     * without referencing its class; a class with no canonical name finds no entry.
     */
    private val pageIdsByClassName = mapOf(
        "com.tencent.ilive.audiencepages.room.AudienceRoomActivity" to "ILivePage"
    )

    /**
     * Pages matched here get an empty key from getKey.
     */
    private fun isMainPage(pageObj: Any?): Boolean {
        return pageObj is MainActivity || pageObj is HomePageFragment ||
                pageObj is CommunityFragment || pageObj is BookShelfFragment
    }

    override fun isEnabled(page: Any): Boolean = isTracked(page)

    /**
     * Branches are tried in order. A main page yields an empty key even if it is also a
     * ReportTarget. A string containing a colon is reduced to its hash code as text, which can
     * start with a minus sign. Any other object falls back to the class-name table, or to an empty
     * key.
     */
    override fun getKey(page: Any): String = when {
        isMainPage(page) -> ""
        page is ReportTarget -> page.reportPageId
        page is String && page.contains(":") -> page.hashCode().toString()
        else -> pageIdsByClassName[page.javaClass.canonicalName] ?: ""
    }

    override fun format(pageObj: Any?, data: Any?, expString: String?): String {
        return try {
            var traceId = ""
            // Without exp data traceId stays empty, and only expString is returned.
            if (BeaconReportUtil.hasExp(data)) {
                val jsonObject = BeaconReportUtil.toJsonObject(data)
                val pageId = PageParamsUtil.getCurPageId(pageObj)
                // A page with no last modId uses "default", the same module fallback buildFullKey
                // uses.
                val modId = PageParamsUtil.getLastModId(pageObj)?.toString() ?: "default"
                traceId = when {
                    BeaconReportUtil.hasExpGroup(data) -> {
                        val expGroupJsonArray = jsonObject?.getJSONArray("exp_group")
                        // A missing array gives size 0, so the loop is skipped and acc stays
                        // empty.
                        val size = expGroupJsonArray?.length() ?: 0
                        var acc = ""
                        for (index in 0 until size) {
                            val expGroupJsonObject = expGroupJsonArray?.getJSONObject(index)
                            // Each group's exp string is joined onto the running result in array
                            // order.
                            acc = BeaconReportUtil.joinExp(
                                exp = acc,
                                fullExp = BeaconReportUtil.buildExpStringByModId(
                                    pageId, modId, expGroupJsonObject
                                )
                            )
                        }
                        acc
                    }

                    else -> BeaconReportUtil.joinExp(
                        exp = "",
                        fullExp = BeaconReportUtil.buildExpStringByModId(
                            pageId, modId, jsonObject?.getJSONObject("exp")
                        )
                    )
                }
            }
            // The caller's expString comes first, then the traceId built from data; a null
            // expString counts as empty.
            BeaconReportUtil.joinExp(expString ?: "", traceId)
        } catch (e: Exception) {
            // Any exception while reading the data makes the whole result empty instead of
            // reaching the caller.
            e.printStackTrace()
            ""
        }
    }

    /**
     * Nine of the tracked types. The detail, reader, catalog, last-recommend and user center pages
     * are tracked but not sampled.
     */
    override fun isSampled(o: Any?): Boolean = when (o) {
        is ClassifyActivity, is RankListActivity, is BookListActivity,
        is HomeComicMoreActivity, is TagRankActivity, is ComicFastReadActivity,
        is ChannelFragment, is ChallengeCenterActivity, is DailyUpdateFragment -> true

        else -> false
    }

    override fun report(
        pageName: String?,
        modName: String?,
        extra: String?,
        duration: Long,
        params: MutableList<String>?
    ) {
        BeaconReportUtil.reportPage(pageName, modName, extra, duration, params)
    }

    companion object {
        /**
         * 记录页面的上报参数和 traceId
         */
        fun setLastReport(page: Any?, data: Any?, expString: String? = null) {
            // Report parameters are stored only for tracked pages, but the traceId below is set
            // for any page.
            if (isTracked(page)) {
                PageParamsUtil.setLastReport(page, data)
            }

            val reportTraceId = BeaconReportUtil.getTraceId(data)
            // The traceId carried in data wins. A null or empty one falls through to expString,
            // and if both are missing the page's existing traceId is written back unchanged.
            if (reportTraceId?.isNotEmpty() == true) {
                PageParamsUtil.setTraceId(page, reportTraceId)
                LogsManager.debug(
                    "ACReportUtil",
                    "setLastReport: reportTraceId=$reportTraceId"
                )
            } else if (expString?.isNotEmpty() == true) {
                PageParamsUtil.setTraceId(page, expString)
                LogsManager.debug(
                    "ACReportUtil",
                    "setLastReport: traceId=$expString"
                )
            } else {
                val preTraceId = PageParamsUtil.getTraceIdOf(page)
                PageParamsUtil.setTraceId(page, preTraceId)
                LogsManager.debug(
                    "ACReportUtil",
                    "setLastReport: preTraceId=$preTraceId"
                )
            }
        }

        /**
         * Allow-list of fourteen page types. It decides isEnabled and whether setLastReport stores
         * parameters.
         */
        fun isTracked(o: Any?): Boolean = when (o) {
            is ClassifyActivity, is RankListActivity, is BookListActivity,
            is HomeComicMoreActivity, is TagRankActivity, is ComicFastReadActivity,
            is ComicDetailActivity, is ChannelFragment, is ComicReaderActivity,
            is ComicCatalogActivity, is ComicLastRecommendView, is UserCenterFragment,
            is ChallengeCenterActivity, is DailyUpdateFragment -> true

            else -> false
        }
    }
}
