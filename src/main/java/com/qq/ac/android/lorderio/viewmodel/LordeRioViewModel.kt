/*
 * Holds the state of one fan club screen and fills it from LordeRioApi. loadTab fetches one tab or
 * the whole club, loadMoreChannel pages the channel topic list, and checkIn posts a check-in and
 * then refreshes the club details. Every request runs on the io scheduler, delivers on the main
 * thread, and is added to one CompositeSubscription that onCleared unsubscribes. The channel list
 * lives in channelTopics, together with a page counter and a loading flag. resetChannel rebuilds
 * that list from the first page inside clubInfo, so clubInfo must be loaded first, and
 * reloadChannel arranges this through the pendingRefresh flag.
 */
package com.qq.ac.android.lorderio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lorderio.LordeRioApi
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.lorderio.bean.CheckInResponse
import com.qq.ac.android.lorderio.bean.EnergyRankItem
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import com.qq.ac.android.lorderio.bean.LordeRioInfoResponse
import com.qq.ac.android.lorderio.bean.LordeRioTask
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import app.resource3.Resource
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 粉圈详情 ViewModel
 */
class LordeRioViewModel : ViewModel() {

    // ==================== State 定义 ====================

    /** 打卡状态 */
    sealed class ViewState {
        /**
         * Idle is the start value of uiState. checkIn moves it to Loading, and its callbacks move
         * it to Success or Error.
         */
        object Idle : ViewState()        // 初始状态
        object Loading : ViewState()     // 打卡中
        object Success : ViewState()     // 打卡成功
        data class Error(val message: String) : ViewState()  // 错误状态
    }

    /** 粉圈详情 */
    private val _clubInfo = MutableLiveData<LordeRioInfo?>()
    val clubInfo: LiveData<LordeRioInfo?> = _clubInfo

    /** 任务列表 */
    private val _tasks = MutableLiveData<List<LordeRioTask>?>()
    val tasks: LiveData<List<LordeRioTask>?> = _tasks

    /** 能量榜 */
    private val _energyRank = MutableLiveData<List<EnergyRankItem>?>()
    /**
     * Stays null until a rank result arrives, and loadClubDetails only refreshes the rank once
     * this is non-null.
     */
    val energyRank: LiveData<List<EnergyRankItem>?> = _energyRank

    /** 加载状态 */
    private val _dataResult = MutableLiveData<Resource<Any?>?>()
    /**
     * Tracks only loadTab requests, while channel paging reports through channelResult instead.
     */
    val dataResult: LiveData<Resource<Any?>?> = _dataResult

    /** 动态列表 */
    private val _topics = MutableLiveData<List<Topic>?>()
    val topics: LiveData<List<Topic>?> = _topics

    /** 动态列表加载状态 */
    private val _channelResult = MutableLiveData<Resource<Any?>?>()
    val channelResult: LiveData<Resource<Any?>?> = _channelResult

    /** 是否已加载全部动态 */
    private val _endReached = MutableLiveData<Boolean?>()
    /**
     * Null until resetChannel or a page result sets it, and loadMoreChannel stops only when it is
     * true.
     */
    val endReached: LiveData<Boolean?> = _endReached

    // ==================== 打卡状态 ====================

    /** 打卡状态 */
    private val _uiState = MutableLiveData<ViewState>(ViewState.Idle)
    val uiState: LiveData<ViewState> = _uiState

    // ==================== 核心业务 ====================

    /** 随请求一并发送 */
    var currentTab: String? = null

    /**
     * 切换 Tab
     */
    fun switchTab(clubId: Int, tab: String) {
        // Same as loadTab with a non-null tab, and that tab is also the key onDataLoaded switches
        // on.
        loadTab(clubId, tab)
    }

    /**
     * 加载数据
     */
    fun loadTab(clubId: Int, tab: String?) {
        _dataResult.value = Resource.loading()

        // tab selects what the server returns and where onDataLoaded stores it: "task" and "rank"
        // fill those lists, and any other value, null included, replaces clubInfo.
        val disposable = api
            .fetchLordeRioInfo(clubId, tab, currentTab)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp -> onDataLoaded(tab, resp) },
                { e -> onDataError(e) }
            )
        disposables.add(disposable)
    }

    /**
     * 加载更多动态
     */
    fun loadMoreChannel() {
        // These guards drop the call while a page is in flight, after the last page, or before
        // clubInfo exists, because the club id comes from clubInfo.
        if (channelLoading) return
        if (_endReached.value == true) return

        val resp = _clubInfo.value ?: return
        val clubId = resp.clubId

        channelLoading = true
        _channelResult.value = Resource.loading()

        // page is the next page to request, and resetChannel sets it to 2 because the first page
        // came inside clubInfo.
        val disposable = api
            .fetchLordeRioInfo(clubId, "channel", currentTab, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp -> onChannelLoaded(resp) },
                { e -> onChannelError(e) }
            )
        disposables.add(disposable)
        // Kept separately so resetChannel can drop this one request without touching the others.
        channelSubscription = disposable
    }

    /**
     * 触发打卡
     */
    fun checkIn(clubId: Int) {
        // Loading stays until onCheckInResponse or onCheckInError replaces it.
        _uiState.value = ViewState.Loading

        val disposable = api
            .checkIn(clubId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp -> onCheckInResponse(clubId, resp) },
                { e -> onCheckInError(e) }
            )
        disposables.add(disposable)
    }

    /**
     * 重置动态列表
     */
    fun resetChannel() {
        val club = _clubInfo.value
        val channel = club?.channel
        // Removing the in-flight page request from the composite unsubscribes it, so an old page
        // is not appended to the rebuilt list.
        channelSubscription?.let { disposables.remove(it) }
        channelSubscription = null
        channelLoading = false
        channelTopics.clear()
        // The topics taken from clubInfo count as page 1, so the next loadMoreChannel asks for
        // page 2.
        page = 2
        channelTopics.addAll(channel?.list ?: emptyList())
        _topics.value = channelTopics.toList()
        // With no channel block the list counts as complete, so loadMoreChannel returns at once.
        _endReached.value = channel?.let { !it.hasMore() } ?: true
        _channelResult.value = Resource.success(null)
    }

    /**
     * 重新加载动态列表
     */
    fun reloadChannel(clubId: Int) {
        // The flag makes onDataLoaded call resetChannel after the new clubInfo is stored, so the
        // list is rebuilt from fresh data. A failed load clears the flag without a reset.
        pendingRefresh = true
        loadTab(clubId, "channel")
    }

    /**
     * 加载俱乐部详情（任务+排行榜）
     */
    fun loadClubDetails(clubId: Int) {
        val disposable = api
            .fetchLordeRioInfo(clubId, "task")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp -> onTaskLoaded(resp) },
                { e -> onTaskError(e) }
            )
        disposables.add(disposable)

        // 能量榜已加载过时才刷新
        if (_energyRank.value != null) {
            val rankDisposable = api
                .fetchLordeRioInfo(clubId, "rank")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resp -> onRankLoaded(resp) },
                    { e -> onRankError(e) }
                )
            disposables.add(rankDisposable)
        }
    }

    // ==================== 私有方法 ====================

    private val api = LordeRioApi()

    /**
     * Holds every request so onCleared can cancel them all together.
     */
    private val disposables = CompositeSubscription()

    // 内部状态
    private var channelLoading = false
    private var channelSubscription: Subscription? = null
    private var pendingRefresh = false
    private var page = 2
    private val channelTopics = arrayListOf<Topic>()

    private fun onDataLoaded(tab: String?, resp: LordeRioInfoResponse?) {
        if (resp?.isSuccess == true) {
            val data = resp.data

            when (tab) {
                "task" -> {
                    _tasks.value = data?.tasks ?: emptyList()
                }

                "rank" -> {
                    _energyRank.value = data?.energyRank?.list ?: emptyList()
                }

                else -> {
                    // 全量请求
                    if (data != null) {
                        // A null data keeps the previous club rather than clearing it.
                        _clubInfo.value = data
                    }
                }
            }

            // 数据加载成功后，如果有待处理的刷新请求，重新加载动态列表
            if (pendingRefresh) {
                pendingRefresh = false
                resetChannel()
            }

            _dataResult.value = Resource.success(null)
        } else {
            pendingRefresh = false
            _dataResult.value = Resource.error(Throwable(resp?.msg ?: "请求失败"))
        }
    }

    private fun onDataError(e: Throwable?) {
        pendingRefresh = false
        _dataResult.value = Resource.error(e ?: Throwable("网络异常，请检查网络连接"))
    }

    private fun onChannelLoaded(resp: LordeRioInfoResponse?) {
        channelLoading = false

        if (resp?.isSuccess == true) {
            val channel = resp.data?.channel
            val list = channel?.list ?: emptyList()
            channelTopics.addAll(list)
            _topics.value = channelTopics.toList()

            // An empty page leaves page unchanged. For example, if page 3 returns nothing, page 3
            // is requested again next time, unless hasMore has ended the list.
            if (list.isNotEmpty()) {
                page++
            }

            _endReached.value = channel?.let { !it.hasMore() } ?: true
            _channelResult.value = Resource.success(null)
        } else {
            _channelResult.value = Resource.error(Throwable(resp?.msg ?: "请求失败"))
        }
    }

    private fun onChannelError(e: Throwable?) {
        channelLoading = false
        _channelResult.value = Resource.error(e ?: Throwable("网络异常"))
    }

    private fun onTaskLoaded(resp: LordeRioInfoResponse?) {
        if (resp?.isSuccess == true) {
            val data = resp.data ?: return
            // Keeps the loaded club and swaps in only the fresh userInfo, and if no club was
            // loaded yet, the task response becomes the club.
            val currentClub = _clubInfo.value?.copy(userInfo = data.userInfo) ?: data
            _clubInfo.value = currentClub
            _tasks.value = data.tasks ?: emptyList()
        }
    }

    private fun onRankLoaded(resp: LordeRioInfoResponse?) {
        if (resp?.isSuccess == true) {
            _energyRank.value = resp.data?.energyRank?.list ?: emptyList()
        }
    }

    private fun onCheckInResponse(clubId: Int, resp: CheckInResponse?) {
        if (resp?.isSuccess == true) {
            _uiState.value = ViewState.Success
            // A successful check-in refreshes the tasks and user info, and refreshes the rank only
            // if it was already loaded.
            loadClubDetails(clubId)
        } else {
            _uiState.value = ViewState.Error(resp?.msg ?: "打卡失败，请重试")
        }
    }

    private fun onCheckInError(e: Throwable?) {
        _uiState.value = ViewState.Error(e?.message ?: "网络异常，请检查网络连接")
    }

    private fun onTaskError(e: Throwable?) {
    }

    private fun onRankError(e: Throwable?) {
    }

    override fun onCleared() {
        super.onCleared()
        // Unsubscribing keeps pending callbacks from writing to LiveData after the ViewModel is
        // cleared.
        disposables.unsubscribe()
    }

    // ==================== UI 意图 ====================

    /** UI 意图 */
    sealed class UiIntent {
        object Empty : UiIntent()  // 空事件，用作初始值
    }

    private val _uiIntent = MutableLiveData<UiIntent>(UiIntent.Empty)

    companion object
}
