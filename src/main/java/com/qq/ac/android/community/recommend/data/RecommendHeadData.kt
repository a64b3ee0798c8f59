/*
 * Carries a recommend section header, meaning banners, channel tags with their action, a load
 * state and history tags, as one list item. Callers set state and the banner tracking fields
 * directly, and each addHistoryList call replaces the history rather than appending.
 */
package com.qq.ac.android.community.recommend.data

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 分区头的信息：包括 Banner图 + 频道
 */
class RecommendHeadData(
    val bannerList: ArrayList<DySubViewActionBase>?,
    val superTagList: ArrayList<IndoorsyListResponse.TagInfo>?,
    val superTagAction: ViewAction?
) : ListItem() {

    enum class State {
        LOADING,
        EMPTY,
        SUCCESS,
        ERROR
    }

    var visibleBanner: DySubViewActionBase? = null  // 曝光过的广告
    var visibleBannerIndex: Int = 0  // 当前Banner展示到哪一个位置

    /**
     * A new header counts as loaded until a caller sets another state.
     */
    var state = State.SUCCESS

    val historyList = mutableListOf<TagHistoryInfoDetail>()  // 历史搜索记录Tag

    fun addHistoryList(list: List<TagHistoryInfoDetail>) {
        historyList.clear()
        historyList.addAll(list)
    }

    /*有频道数据*/
    fun hasTagList(): Boolean {
        return !superTagList.isNullOrEmpty()
    }

    fun isDataComplete(): Boolean {
        // True if either list has entries. For example, a null banner list with one tag still
        // counts as complete.
        return !bannerList.isNullOrEmpty() || !superTagList.isNullOrEmpty()
    }

}
