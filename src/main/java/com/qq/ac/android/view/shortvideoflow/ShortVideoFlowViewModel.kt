/*
 * Loads a short-video feed from ShortVideoApi and exposes it, plus a target scroll index and toast
 * texts, as LiveData for the screen. Refresh, load-more and load-by-feedId requests all run
 * through RetrofitExecutor in viewModelScope, and their results funnel into handleFeedResponse,
 * which replaces or appends the list. Like, collect and follow changes never mutate items; they
 * rebuild the list with copied items and post it again. hasMore is shared state: feed responses
 * set it, and it gates loadMore.
 */
package com.qq.ac.android.view.shortvideoflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.log.LogsManager

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.view.shortvideoflow.bean.ShortVideoItem

import shortvideo.api.ShortVideoApi
import shortvideo.api.VideoFeedListResponse

class ShortVideoFlowViewModel : ViewModel() {

    /**
     * Every change assigns a new list built with map or plus, so observers always receive a fresh
     * list instance rather than an edited one.
     */
    private val feedItems = MutableLiveData<List<ShortVideoItem>>()

    // 目标滚动位置（-1 表示无跳转意图）
    val scrollPosition = MutableLiveData(-1)

    // Toast 提示
    private val _toastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String> = _toastMessage

    val feedItemsLiveData: LiveData<List<ShortVideoItem>> = feedItems
    /**
     * Reset to true by refresh and loadFeedByFeedId, overwritten from isEndOfList on each
     * successful response, and only read by loadMore.
     */
    private var hasMore: Boolean = true

    /**
     * 初始化加载
     */
    fun refresh() {
        // Reset first so an earlier end-of-list response does not keep blocking loadMore after a
        // refresh.
        hasMore = true
        fetchFeed(isLoadMore = false)
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        if (!hasMore) {
            LogsManager.debug("ShortVideoFlowViewModel", "loadMore: hasMore=false, skip")
            return
        }
        fetchFeed(isLoadMore = true)
    }

    /**
     * 按 feedId 加载，并记录目标滚动位置
     */
    fun loadFeedByFeedId(feedId: String) {
        LogsManager.debug("ShortVideoFlowViewModel", "loadFeedByFeedId: feedId=$feedId")
        hasMore = true
        // The same endpoint as fetchFeed, but with the feedId passed so the response can be
        // searched for that item.
        RetrofitExecutor.doRequest(
            scope = viewModelScope,
            serviceClass = ShortVideoApi::class.java,
            requestBlock = { it.getFeeds(feedId, ShortVideoFlowSession.getSessionId()) },
            callback = object : ResponseCallback<VideoFeedListResponse> {
                override fun onSuccess(response: Response<VideoFeedListResponse>) {
                    handleFeedResponse(response, feedId = feedId, isLoadMore = false, loadByFeedId = true)
                }

                override fun onFailed(response: Response<VideoFeedListResponse>?, throwable: Throwable?) {
                    LogsManager.error("ShortVideoFlowViewModel", "loadFeedByFeedId failed: feedId=$feedId")
                    LogsManager.reportException("ShortVideoFlowViewModel", throwable)
                    // Unlike a failed load-more, this failure always clears the list, even if
                    // items were already shown.
                    feedItems.value = emptyList()
                }
            }
        )
    }

    private fun fetchFeed(isLoadMore: Boolean) {
        LogsManager.debug("ShortVideoFlowViewModel", "fetchFeed: isLoadMore=$isLoadMore")
        RetrofitExecutor.doRequest(
            scope = viewModelScope,
            serviceClass = ShortVideoApi::class.java,
            requestBlock = { it.getFeeds(null, ShortVideoFlowSession.getSessionId()) },
            callback = object : ResponseCallback<VideoFeedListResponse> {
                override fun onSuccess(response: Response<VideoFeedListResponse>) {
                    handleFeedResponse(response, feedId = null, isLoadMore = isLoadMore, loadByFeedId = false)
                }

                override fun onFailed(response: Response<VideoFeedListResponse>?, throwable: Throwable?) {
                    LogsManager.error("ShortVideoFlowViewModel", "fetchFeed failed")
                    LogsManager.reportException("ShortVideoFlowViewModel", throwable)
                    // A failed load-more keeps the items already shown; only a failed first load
                    // or refresh posts an empty list.
                    if (!isLoadMore) feedItems.value = emptyList()
                }
            }
        )
    }

    private fun handleFeedResponse(
        response: Response<VideoFeedListResponse>,
        feedId: String?,
        isLoadMore: Boolean,
        loadByFeedId: Boolean
    ) {
        // With no data, the method returns before touching hasMore or the list, so both keep their
        // previous values.
        val data = response.data ?: return
        val list = data.list ?: emptyList()
        hasMore = !data.isEndOfList
        LogsManager.debug("ShortVideoFlowViewModel", "handleFeedSuccess: size=${list.size} hasMore=$hasMore isLoadMore=$isLoadMore")
        if (loadByFeedId && feedId != null) {
            // 定位到 feedId 对应的视频
            val targetIndex = list.indexOfFirst { it.feedId == feedId }.coerceAtLeast(0)
            LogsManager.debug("ShortVideoFlowViewModel", "loadFeedByFeedId success: size=${list.size} startPos=$targetIndex")
            // Set before the list is posted, so an observer reacting to the new list can already
            // read the target index.
            scrollPosition.value = targetIndex
            feedItems.value = list
        } else if (isLoadMore) {
            // 追加列表
            val current = feedItems.value.orEmpty()
            // Plain concatenation: items repeated across pages are not removed, so one feedId can
            // appear twice.
            feedItems.value = current + list
        } else {
            // 首次加载或刷新，替换列表
            feedItems.value = list
        }
    }

    /**
     * 乐观更新点赞状态（本地立即响应，后台请求失败自动回滚并提示）
     */
    fun toggleGood(feedId: String, isCurrentlyGood: Boolean) {
        // 先乐观更新 UI
        updateItem(feedId) { item ->
            item.copy(
                goodCount = if (isCurrentlyGood) (item.goodCount - 1).coerceAtLeast(0) else item.goodCount + 1,
                isGood = if (isCurrentlyGood) 1 else 2
            )
        }
        // The request is chosen from the state before the toggle. For example, a liked item with
        // goodCount 5 shows 4 and isGood 1 at once; on failure it is restored to 5 and 2.
        RetrofitExecutor.doRequest(
            scope = viewModelScope,
            serviceClass = ShortVideoApi::class.java,
            requestBlock = {
                if (isCurrentlyGood) it.delGood(feedId)
                else it.addGood(feedId)
            },
            callback = object : ResponseCallback<Void> {
                override fun onSuccess(response: Response<Void>) {
                    // The toast text follows the action that was requested.
                    _toastMessage.value = if (isCurrentlyGood) "已取消点赞" else "已点赞"
                }

                override fun onFailed(response: Response<Void>?, throwable: Throwable?) {
                    LogsManager.error("ShortVideoFlowViewModel", "toggleGood failed: feedId=$feedId")
                    // 回滚
                    updateItem(feedId) { item ->
                        item.copy(
                            goodCount = if (isCurrentlyGood) item.goodCount + 1 else (item.goodCount - 1).coerceAtLeast(0),
                            isGood = if (isCurrentlyGood) 2 else 1
                        )
                    }
                    _toastMessage.value = "操作失败"
                }
            }
        )
    }

    /**
     * 本地更新收藏状态（不额外发请求）
     */
    fun updateCollectedLocal(feedId: String, isCollected: Boolean) {
        // A value of 2 means collected and 1 means not. There is no request here, so the caller
        // reports the result through the show methods below. An uncollect with collectCount 0
        // stays at 0.
        updateItem(feedId) { item ->
            item.copy(
                collectCount = if (isCollected) item.collectCount + 1 else (item.collectCount - 1).coerceAtLeast(0),
                isCollected = if (isCollected) 2 else 1
            )
        }
    }

    /** 收藏成功提示 */
    fun showCollectSuccess() { _toastMessage.value = "收藏成功" }

    /** 收藏失败提示 */
    fun showCollectFailed() { _toastMessage.value = "收藏失败" }

    /** 取消收藏成功提示 */
    fun showUncollected() { _toastMessage.value = "已取消收藏" }

    /** 取消收藏失败提示 */
    fun showUncollectFailed() { _toastMessage.value = "取消收藏失败" }

    /**
     * 根据 hostQq 同步列表中所有同一博主视频的关注状态
     */
    fun updateFollowedByHostQq(hostQq: String, followed: Boolean) {
        // An empty hostQq is ignored, so it never marks every item that lacks a host.
        if (hostQq.isEmpty()) return
        LogsManager.debug("ShortVideoFlowViewModel", "updateFollowedByHostQq hostQq=$hostQq followed=$followed")
        // Before the first feed arrives there is nothing to sync.
        val current = feedItems.value ?: return
        feedItems.value = current.map { item ->
            if (item.hostQq == hostQq) item.copy(isFollowed = if (followed) 2 else 1) else item
        }
    }

    /**
     * Transforms every item with a matching feedId, including duplicates from appended pages. With
     * no list loaded it does nothing, and in toggleGood the request is still sent.
     */
    private fun updateItem(feedId: String, transform: (ShortVideoItem) -> ShortVideoItem) {
        val current = feedItems.value ?: return
        feedItems.value = current.map { item ->
            if (item.feedId == feedId) transform(item) else item
        }
    }
}
