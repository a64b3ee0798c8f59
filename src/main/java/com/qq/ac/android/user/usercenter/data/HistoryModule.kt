/*
 * Builds the user-center history card by merging the first page of comic reading history and
 * cartoon watch history into one newest-first list of at most ten entries. Each record is wrapped
 * in UnifiedHistory with a type tag and timestamp, so HistoryTimeComparator can order both sources
 * together. The tag later picks the cast and the route built for the tap action. loadData()
 * replaces moduleData with a locally built DynamicViewData, while setData() replaces it with
 * whatever the caller passes, including null.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.History
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 历史记录 model
 */
class HistoryModule : CardItem, DynamicDataBinder {
    override val type: String
        get() = "history"

    var moduleData: DynamicViewData? = null

    private fun buildHistoryItems() =
        arrayListOf<DySubViewActionBase>().apply {
            // 获取漫画历史
            val comicHistories = ComicHistoryFacade.getHistoryPage(1, 10) ?: mutableListOf()
            // 获取动画历史
            val cartoonHistories = CartoonCollectHistoryFacade.getHistoryPage(1, 10) ?: mutableListOf()
            // 合并列表
            val combinedHistories = mutableListOf<UnifiedHistory>()

            // Null entries are dropped. Comics are added before cartoons, and sortWith is stable,
            // so a comic and a cartoon with equal timestamps keep that order.
            comicHistories.forEach { if (it != null) combinedHistories.add(UnifiedHistory("comic", it, it.readTime)) }
            cartoonHistories.forEach { if (it != null) combinedHistories.add(UnifiedHistory("cartoon", it, it.getLastPlayTime())) }

            combinedHistories.sortWith(HistoryTimeComparator() )
            // Each source gives up to 10, so up to 20 merged entries are cut back to the newest
            // 10; e.g. 7 comics and 6 cartoons leave the 10 latest of those 13.
            val unifiedHistoryList = combinedHistories.take(10) // 只取最新的10条

            // idx is the position after sorting and merging, so the item index follows display
            // order, not source order.
            unifiedHistoryList.forEachIndexed { idx, item ->
                when (item.type) {
                    "comic" -> {
                        // The cast holds because only History objects are tagged "comic" above;
                        // any other tag matches neither branch and is skipped.
                        val data = item.data as History
                        // Normal comics open the reader with comicId and chapterId, and other
                        // comics open a web view with chapterUrl. The description shows read over
                        // latest chapter, e.g. readNo 3 and lastUpdateCount 12 give "3话/12话".
                        add(
                            DySubViewActionBase(
                                SubViewData(
                                    pic = data.coverUrl,
                                    title = data.title,
                                    description = "${data.readNo}话/${data.lastUpdateCount}话",
                                    index = idx,
                                ),
                                null,
                                ViewAction(
                                    if (data.isNormalComic) "comic/view" else "webview/ac",
                                    if (data.isNormalComic) ActionParams(
                                        null,
                                        null,
                                        data.comicId,
                                        data.chapterId,
                                        null,
                                    ) else ActionParams(
                                        null,
                                        null,
                                        null,
                                        null,
                                        data.chapterUrl,
                                    )
                                ),
                                null,
                                idx,
                                null
                            )
                        )
                    }

                    "cartoon" -> {
                        val data = item.data as CartoonHistory
                        val subViewData = SubViewData(
                            pic = data.getPic(),
                            title = data.getTitle(),
                            description = "${data.getSeqNo()}集/${data.getSeqTotal()}集",
                            subTitle = data.getSubTitle(),
                            index = idx,
                        )
                        val params = ActionParams(
                            animationId = data.getCartoonId(),
                        )

                        // params is mutated before it is handed to ViewAction, so each branch sets
                        // vid itself. Short and new video types use getVid() with different
                        // routes, and every other cartoon falls back to getPlayVid().
                        val action = if (data.isShortVideoType()) {
                            params.vid = data.getVid()
                            ViewAction("animation/view/pgc", params)
                        } else if (data.isNewVideoType()) {
                            params.vid = data.getVid()
                            ViewAction("animation/view/agc", params)
                        } else {
                            params.vid = data.getPlayVid()
                            ViewAction("animation/view/v_qq", params)
                        }
                        add(DySubViewActionBase(subViewData, null, action, null, idx, null))
                    }
                }
            }
        }

    fun loadData() {
        moduleData = DynamicViewData(
            children = buildHistoryItems(),
        ).apply {
            // The module id is fixed here for locally built data, whereas setData() stores the
            // passed object as is.
            moduleId = "1312798890"
        }
    }

    override fun setData(data: DynamicViewData?) {
        moduleData = data
    }


    // 定义统一数据模型，方便排序
    data class UnifiedHistory(
        val type: String, // "comic" 或 "cartoon"
        val data: Any,    // 原始对象
        val updateTime: Long
    )

    // 实现排序逻辑
    class HistoryTimeComparator : Comparator<UnifiedHistory> {
        /**
         * Example: times 100 and 200 give 200.compareTo(100) = 1, so the entry at 100 sorts after
         * the one at 200.
         */
        override fun compare(o1: UnifiedHistory, o2: UnifiedHistory): Int {
            // 按更新时间降序排列 (最新的在上面)
            return o2.updateTime.compareTo(o1.updateTime)
        }
    }
}
