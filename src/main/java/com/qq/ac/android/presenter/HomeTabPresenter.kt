/*
 * Drives the home tab screen. It requests tab, slot, module and async child data from HomeTabModel
 * on the IO thread and delivers the results to HomeTabView on the main looper. Tab and slot
 * responses pass through filterDuplicateChildren, which drops feed children whose serialized
 * action params were already seen, using the seenActions list shared across responses. loadTab
 * clears that list first and loadSlots does not, so slot pages are deduplicated against content
 * loaded earlier. rebuildActionSet and restoreActions bracket a rebuild of the list, keeping one
 * level of backup. Slot requests are deduplicated by key, and stale replies are dropped through a
 * version counter.
 */
package com.qq.ac.android.presenter

import rx.Subscription
import com.qq.ac.android.bean.httpresponse.ChangeChildrenResponse
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.model.HomeTabModel
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import rx.functions.Action1
import ui.view.HomeTabView

open class HomeTabPresenter(private val view: HomeTabView, private var model: HomeTabModel = HomeTabModel()) : BasePresenter() {
    // 用于取消进行中的 slots 网络请求
    private var subscription: Subscription? = null
    /**
     * Key of the slots request in flight. A repeat call with an equal (slots, slotsFlag, bid)
     * triple is ignored until that request finishes, fails or is cancelled.
     */
    private var pendingKey: Triple<String, String, String?>? = null
    /**
     * Bumped by cancelPending. Each slots callback compares it with the value captured at request
     * time and discards its result if the two differ, so a reply arriving after cancellation never
     * reaches the view.
     */
    private var requestVersion = 0
    /**
     * Copy of seenActions taken by rebuildActionSet and consumed by restoreActions.
     */
    private var backupActions: List<String>? = null

    /**
     * Removes, in place, items of the two feed styles whose children repeat an action already in
     * seenActions, and records new actions there. Items of other styles, or items without
     * children, pass through unchanged. Removal is collected in removeList so the list is not
     * modified while it is being iterated.
     */
    private fun filterDuplicateChildren(
        homeTabMsgResponse: HomeTabMsgResponse?,
    ): HomeTabMsgResponse? {
        val removeList = ArrayList<DynamicViewData>()
        homeTabMsgResponse?.data?.list?.forEach {
            if (it.children != null) {
                when (it.style) {
                    "public_feeds_1r1c_default" -> {
                        collectSingleRowActions(it, removeList)
                    }
                    "public_home_nr2c_feeds" -> {
                        trimNrColumnChildren(it, removeList)
                    }
                }
            }
        }
        homeTabMsgResponse?.data?.list?.removeAll(removeList)
        return homeTabMsgResponse
    }

    /**
     * Serialized action params seen so far. The list persists across responses until it is cleared
     * by loadTab, clearActions or rebuildActionSet.
     */
    private val seenActions = mutableListOf<String>()

    /**
     * Drops the whole item at its first duplicate child. Actions of children before that child
     * stay recorded, and children after it are not checked.
     */
    private fun collectSingleRowActions(it: DynamicViewData, removeList: MutableList<DynamicViewData>) {
        it.children?.forEach { element ->
            val action = JsonUtils.toJson(element.action?.params)
            if (seenActions.contains(action)) {
                removeList.add(it)
                return
            } else {
                seenActions.add(action)
            }
        }
    }

    private fun trimNrColumnChildren(it: DynamicViewData, removeList: MutableList<DynamicViewData>) {
        // Walks backwards so that removeAt does not shift the indices still to visit. With actions
        // [A, B, A] and nothing seen, index 2 records A, index 1 records B and index 0 is removed,
        // leaving [B, A].
        for (index in it.children!!.size - 1 downTo 0) {
            val action = JsonUtils.toJson(it.children!![index].action?.params)
            if (seenActions.contains(action)) {
                it.children!!.removeAt(index)
            } else {
                seenActions.add(action)
            }
        }
        // An item left with fewer than two children is removed entirely.
        if ((it.children?.size ?: 0) < 2) {
            removeList.add(it)
        }
    }

    private fun changeChildrenCallback(info: DynamicViewData): Action1<ChangeChildrenResponse> {
        return Action1<ChangeChildrenResponse> {
            if (it.isSuccess && it.data != null) {
                view.showDynamicPair(info, it.data)
            } else {
                view.showDynamicView(info, it.errorCode)
            }
        }
    }

    private fun changeChildrenErrorCallback(info: DynamicViewData): Action1<Throwable> {
        return Action1<Throwable> {
            // Stream failures are reported with error code 0.
            view.showDynamicView(info, 0)
        }
    }

    open fun getChannelCache(channel: String): HomeTabMsgResponse? {
        return model.getCachedChannelData(channel)
    }

    fun loadModules(modules: String, channel: String) {
        addSubscribes(
            model.requestHomeModules(modules, channel)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    view.showHomeTabMsg(it)
                }, {
                    view.onHomeTabError(it)
                })
        )
    }

    fun shouldRefreshChannel(channel: String): Boolean {
        // Refresh when no cache time is stored (0 or less) or when the cache is older than 600000
        // ms, which is ten minutes. For example, a cache written 11 minutes ago gives 660000 >
        // 600000, so the result is true.
        return model.getCacheTime(channel) <= 0 || System.currentTimeMillis() - model.getCacheTime(channel) > 10 * 60 * 1000L
    }

    fun getTabCache(channel: String): HomeTabMsgResponse? {
        return model.getCachedTabData(channel)
    }

    /**
     * 加载slots
     * @param slots         page 时为 page_id，或者 channel_id
     * @param slotsFlag     page/channel
     * @param bid           流量分发的基础信息
     * @param callback      返回观察
     */
    fun loadSlots(
        slots: String,
        slotsFlag: String,
        bid: String? = null,
        callback: ((HomeTabMsgResponse?) -> Unit)? = null,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        val key = Triple(slots, slotsFlag, bid)
        // An identical request that is already pending is not repeated.
        if (pendingKey == key) return
        cancelPending()  // 取消旧请求
        pendingKey = key
        // Captured after cancelPending has bumped the counter, so only this request's callbacks
        // match it.
        val version = requestVersion
        subscription = model.requestSlots(slots, slotsFlag, bid)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe(
                {
                    if (version != requestVersion) return@subscribe
                    pendingKey = null
                    val response = filterDuplicateChildren(it)
                    // An explicit callback replaces the default view update; the same holds for
                    // errorCallback below.
                    if (callback != null) callback.invoke(response) else view.showHomeTabTitle(
                        response,
                        slots,
                        slotsFlag
                    )
                },
                {
                    if (version != requestVersion) return@subscribe
                    pendingKey = null
                    if (errorCallback != null) errorCallback.invoke(it) else view.onHomeTabFailed(it)
                }
            )
            .apply { addSubscribes(this) }
    }

    fun cancelPending() {
        // Invalidates the captured version of any earlier slots request, so its callbacks return
        // early.
        requestVersion++
        subscription?.unsubscribe()
        pendingKey = null
    }

    /**
     * Saves the current list as a backup, then reseeds seenActions with the child actions of
     * retained items of the two feed styles. Later responses are then deduplicated only against
     * those items.
     */
    fun rebuildActionSet(retained: List<DynamicViewData>) {
        backupActions = seenActions.toList()
        seenActions.clear()
        retained.forEach { item ->
            if (item.style == "public_feeds_1r1c_default" || item.style == "public_home_nr2c_feeds") {
                item.children?.forEach { child ->
                    val actionKey = JsonUtils.toJson(child.action?.params)
                    seenActions.add(actionKey)
                }
            }
        }
    }

    fun clearActions() {
        seenActions.clear()
    }

    /**
     * 恢复备份并清理备份列表，根据需求传入不同的参数，是否进行还原当前的此集合。
     * @param keep 不进行还原
     */
    fun restoreActions(keep: Boolean) {
        // With keep = true the rebuilt list stays in place; otherwise the backup, if there is one,
        // replaces it. The backup is discarded either way, so a second call restores nothing.
        if (!keep) {
            backupActions?.let {
                seenActions.clear()
                seenActions.addAll(it)
            }
        }
        backupActions = null
    }

    fun loadTab(tabId: String, isRefresh: Boolean) {
        addSubscribes(
            model.requestTabMsg(tabId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    // A tab load starts deduplication afresh.
                    seenActions.clear()
                    view.onHomeTabChanged(filterDuplicateChildren(it), isRefresh)
                }, {
                    view.onDynamicFailed(it)
                })
        )
    }

    fun loadChangeChildren(
        action: ViewAction,
        info: DynamicViewData
    ) {
        addSubscribes(
            model.requestAsyncAction(action)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(changeChildrenCallback(info), changeChildrenErrorCallback(info))
        )
    }

    /** Whether a slots request is in flight. */
    fun isSlotsLoading(): Boolean = pendingKey != null

    fun clearCache(channel: String) {
        model.clearCache(channel)
    }
}
