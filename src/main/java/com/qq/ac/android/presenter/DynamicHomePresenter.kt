/*
 * Fetches home-tab, slot, channel and child-change data through HomeTabModel on the IO thread and
 * passes each result or error to HomeTabView on the main looper. Slot and channel responses first
 * go through filterHomeTabMsg, which drops children whose action params, serialized to JSON, were
 * already recorded in seenKeys. seenKeys is shared by every load: loadChannel clears it before
 * filtering, and loadSlots does not, so slot results are deduplicated against the channel already
 * shown and against earlier slot results. Cached reads and the expiry check go straight to the
 * model.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.ChangeChildrenResponse
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.model.HomeTabModel
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.view.presenter.HomeTabView
import rx.functions.Action1

/**
 * @description 首页视图
 */
public open class DynamicHomePresenter(private val view: HomeTabView, private var model: HomeTabModel = HomeTabModel()) : BasePresenter() {
    /**
     * Holds the JSON form of each feed child's action params seen since the last clear. Because it
     * is a list, each contains check scans the whole list.
     */
    private val seenKeys: MutableList<String> = ArrayList()

    public fun changeChildren(action: ViewAction, info: DynamicViewData) {
        addSubscribes(model.requestAsyncAction(action).subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(changeChildrenHandler(info), changeChildrenErrorHandler(info)))
    }
    public fun isCacheExpired(channel: String): Boolean {
        // A cache time of zero or less counts as expired. Otherwise the cache expires once it is
        // more than 600000 ms old: a time stored 11 minutes ago gives 660000 > 600000, so the
        // result is true.
        return model.getCacheTime(channel) <= 0 || System.currentTimeMillis() - model.getCacheTime(channel) > 600000 // 10分钟
    }

    public fun clearSeenKeys() {
        seenKeys.clear()
    }


    public open fun getCachedTabMsg(channel: String): HomeTabMsgResponse? {
        return model.getCachedChannelData(channel)
    }

    public fun loadTabMsg(modules: String, channel: String) {
        addSubscribes(model.requestHomeModules(modules, channel).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(Action1 {
            onTabMsgLoaded(it)
        }, Action1 {
            onTabMsgError(it)
        }))
    }

    public fun getCachedSlots(channel: String): HomeTabMsgResponse? {
        return model.getCachedTabData(channel)
    }

    public fun loadSlots(slots: String, slotsFlag: String) {
        addSubscribes(model.requestSlots(slots, slotsFlag, null).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(Action1 {
            onSlotsLoaded(slots, slotsFlag, it)
        }, Action1 {
            onSlotsError(it)
        }))
    }

    public fun loadChannel(tabId: String, refresh: Boolean) {
        addSubscribes(model.requestTabMsg(tabId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(Action1 {
            onChannelLoaded(refresh, it)
        }, Action1 {
            onChannelError(it)
        }))
    }

    private fun changeChildrenHandler(dataViewData: DynamicViewData): Action1<ChangeChildrenResponse> {
        return Action1 {
            onChangeChildrenLoaded(dataViewData, it)
        }
    }
    private fun onChangeChildrenLoaded(viewData: DynamicViewData,
                                       response: ChangeChildrenResponse) {
        val data = response.data

        // The view is changed only when the response reports success and carries data. Otherwise
        // the view gets the response's errorCode.
        if (response.isSuccess && data != null) {
            view.onDynamicViewChanged(viewData, data)
        } else {
            view.showDynamicView(viewData, response.errorCode)
        }
    }

    private fun changeChildrenErrorHandler(dataViewData: DynamicViewData): Action1<Throwable> {
        return Action1 {
            onChangeChildrenError(dataViewData, it)
        }
    }

    private fun onChangeChildrenError(viewData: DynamicViewData, error: Throwable?) {
        // Request failures reach the view with error code 0.
        view.showDynamicView(viewData, 0)
    }

    /**
     * The first child whose key was seen before queues the whole feed for removal and ends the
     * scan. Keys of the earlier children stay in seenKeys.
     */
    private fun filterFeedChildren(feed: DynamicViewData, filterList: MutableList<DynamicViewData>) {
        feed.children?.forEach { feedItemActionBase ->
            val feedActionParams = feedItemActionBase.action?.params
            val recordKey = JsonUtils.toJson(feedActionParams)
            if (seenKeys.contains(recordKey)) {
                filterList.add(feed)
                // Because forEach is inline, this return leaves filterFeedChildren itself, not
                // just the current child.
                return
            } else {
                seenKeys += recordKey
            }
        }
    }

    private fun filterNrFeedChildren(nrFeed: DynamicViewData, filterList: MutableList<DynamicViewData>) {
        val maxFeedSize = nrFeed.children?.size
        // The loop walks backwards so that removeAt does not shift the children that are still
        // unvisited. Keys are recorded from the end, so duplicates within one feed keep the last
        // copy: keys [A, B, A] become [B, A]. With no children the range is empty, and the size
        // check below then drops the feed.
        for (position in maxFeedSize!! - 1 downTo 0) {
            val feedItemActionBase = nrFeed.children!![position]
            val feedActionParams = feedItemActionBase.action?.params
            val recordKey = JsonUtils.toJson(feedActionParams)
            if (seenKeys.contains(recordKey)) {
                nrFeed.children!!.removeAt(position)
            } else {
                seenKeys += recordKey
            }
        }
        if ((nrFeed.children?.size ?: 0) < 2) { // 子项不足2个时认为整个nr都是重复数据,直接删掉
            filterList.add(nrFeed)
        }
    }

    /**
     * Feeds to drop are collected first and removed after the loop, so the list is not changed
     * while forEach walks it. Only the two named styles are filtered, and children of other styles
     * add nothing to seenKeys. A null response is returned as null.
     */
    private fun filterHomeTabMsg(response: HomeTabMsgResponse?): HomeTabMsgResponse? {
        val filterList = mutableListOf<DynamicViewData>()
        response?.data?.list?.forEach {
            it.children?.let { _ ->
                when (it.style) {
                    "public_feeds_1r1c_default" -> {
                        filterFeedChildren(it, filterList)
                    }
                    "public_home_nr2c_feeds" -> {
                        filterNrFeedChildren(it, filterList)
                    }
                    else -> {

                    }
                }
            }
        }
        response?.data?.list?.removeAll(filterList)
        return response
    }
    private fun onTabMsgLoaded(response: HomeTabMsgResponse?) {
        view.onHomeTabLoaded(response)
    }

    private fun onTabMsgError(error: Throwable) {
        view.onHomeTabError(error)
    }

    private fun onSlotsLoaded(slots: String, slotsFlag: String, response: HomeTabMsgResponse?) {
        // slots and slotsFlag are passed back to the view unchanged alongside the filtered data.
        view.showHomeTabMsg(filterHomeTabMsg(response), slots, slotsFlag)
    }

    private fun onSlotsError(error: Throwable) {
        view.onHomeTabFailure(error)
    }

    private fun onChannelLoaded(refresh: Boolean, response: HomeTabMsgResponse?) {
        // This clear must come before filtering, so that a newly loaded channel is deduplicated
        // only against itself and not against earlier channel or slot data.
        seenKeys.clear()
        view.showHomeTabs(filterHomeTabMsg(response), refresh)
    }

    private fun onChannelError(error: Throwable) {
        view.onHomeTabRetry(error)
    }
}
