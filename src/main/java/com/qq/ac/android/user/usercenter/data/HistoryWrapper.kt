/*
 * Builds the reading-history card: loadHistoryData fetches history via getHistoryPage(1, 10),
 * sorts it newest first, maps each entry to a sub view whose action opens the comic or a web page,
 * and stores the result. setData and updateData overwrite that same stored data, and getData reads
 * it.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.bean.History
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 阅读历史卡片
 */
class HistoryWrapper : CardDataSource, DynamicDataBinder {
    private var data: DynamicViewData? = null
    override val type: String
        get() = "history"

    /**
     * 加载阅读历史列表数据
     */
    fun loadHistoryData() {
        val dynamicViewData = DynamicViewData(children = buildHistoryItems())
        // The module id is a fixed constant, not taken from the history entries.
        dynamicViewData.moduleId = "1312798890"
        data = dynamicViewData
    }

    private fun buildHistoryItems(): ArrayList<DySubViewActionBase> {
        val viewData2 = ArrayList<DySubViewActionBase>()
        val historyList = ComicHistoryFacade.getHistoryPage(1, 10)

        // Sorted newest read first before building, so list position and index follow read
        // time.
        if (historyList.size > 1) {
            historyList.sortWith(HistoryReadTimeComparator())
        }


        for (item in historyList) {
            // Null entries are skipped and produce no sub view.
            item ?: continue
            // Both index values come from indexOf on the sorted list, so they give the entry's
            // sorted position. indexOf returns the first matching position.
            val dsvb =
            DySubViewActionBase(
                SubViewData(
                    pic = item.coverUrl,
                    title = item.title,
                    description = "${item.readNo}话/${item.lastUpdateCount}话",
                    index = historyList.indexOf(item)
                ),
                null,
                if (item.isNormalComic) {
                    // Normal comics open comic/view with the comic and chapter ids. Any other
                    // entry opens its chapterUrl through webview/ac.
                    ViewAction(
                        name = "comic/view",
                        params = ActionParams(null, null, item.comicId, item.chapterId, "")
                    )
                } else {
                    ViewAction(
                        name = "webview/ac",
                        params = ActionParams(null, null, "", "", item.chapterUrl)
                    )
                },
                null,
                historyList.indexOf(item),
                null
            )
            viewData2.add(dsvb)
        }

        return viewData2
    }

    fun getData(): DynamicViewData? {
        return data
    }

    /**
     * Same effect as setData: it replaces the stored data, null included.
     */
    fun updateData(data: DynamicViewData?) {
        this.data = data
    }

    override fun setData(data: DynamicViewData?) {
        this.data = data
    }

    /**
     * 按阅读时间倒序
     */
    private class HistoryReadTimeComparator : Comparator<History> {
        override fun compare(o1: History, o2: History): Int {
            // The arguments are swapped so the later readTime sorts first. For example, 200 and
            // 100 give compareValues(100, 200) < 0, which puts 200 ahead.
            return compareValues(o2.readTime, o1.readTime)
        }

    }

    companion object
}
