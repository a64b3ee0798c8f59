/*
 * Drives the short-comics tab: it loads the tag list, keeps which tab is selected, pages topic
 * lists per tab and shows a red dot on the follow tab. Tag loading ends in publishSortState, which
 * fixes the selection, posts the tab bar to listLiveData and hands off to postCurrentState. That
 * call shows any cached page for the selected tab and then reloads it through loadTopics. Results
 * land in pageCache under the tab key and reach toastLiveData only if that tab is still selected.
 * Network work runs on the IO scheduler and results are handled on the main thread.
 */
package com.qq.ac.android.model.shortcomics

import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.HomeShortComicsResponse
import com.qq.ac.android.bean.httpresponse.HomeShortComicsTitleResponse
import com.qq.ac.android.bookshelf.comic.view.SortItem
import com.qq.ac.android.library.manager.FeedReportManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.CommentRequest
import com.qq.ac.android.model.ShortComicsModel
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import rx.schedulers.Schedulers as IoScheduler
import app.log.LogsManager
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import ui.view.PairView
import uistate.ListUiState
import uistate.SortUiState
import uistate.TopicPageState
import rx.android.schedulers.AndroidSchedulers as MainScheduler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 短漫Tab的ViewModel层
 *
 * 包含了视图可观察的数据对象，以及交互逻辑方法
 */
class HomeShortComicsViewModel : ViewModel() {

    /**
     * Error callback for follow requests made in followTopic; nothing happens when a pair is
     * cleared.
     */
    class LoginErrorHandler : PairView {
        override fun onPairCleared(key: String?, value: Int?) {

        }

        override fun onPairSet(key: String?, value: Int?) {
            // Only the value -113 opens the permission dialog; every other value is ignored.
            if (value == -113) {
                PublishPermissionManager.showPermissionDialog()
            }
        }

    }
    // 管理短漫标签数据请求
    private val repository = ShortComicsModel()

    /**
     * 管理标签列表数据
     */
    val listLiveData: MutableLiveData<SortUiState> = MutableLiveData()

    /**
     * 表征加载（包括加载更多）过程数据列表的更新{结果，加载中}
     */
    val toastLiveData: MutableLiveData<ListUiState> = MutableLiveData()

    /**
     * 标签列表
     */
    private val sortItems = arrayListOf<SortItem>()

    /**
     * 我的订阅TAB
     */
    val followSortItem: SortItem = SortItem().apply {
        title = "我的订阅"
        type =  "2"
    }

    /**
     * 全部TAB
     */
    private val allSortItem: SortItem = SortItem().apply {
        title = "全部"
        type = "1"
    }

    /**
     * 当前选中的TAB
     */
    private var selectedItem: SortItem? = null
    /**
     * Paging state for each tab, keyed by SortItem.key, so switching back to a tab can show its
     * topics at once.
     */
    private val pageCache = HashMap<String, TopicPageState>()

    /**
     * 上次记录的登录状态，用于判断登录状态是否发生变化
     */
    private var loggedIn: Boolean = LoginManager.isLoggedIn()

    /**
     * 查询关注红点
     */
    private val followRedPointRepository = CommentRequest()

    /**
     * 关注红点是否展示
     */
    val followRedPointLiveData = MutableLiveData<Boolean>()

    /**
     * Drops every loaded tag and keeps only the "all" tab, selects it and reloads its first page.
     */
    fun resetSortItems() {
        sortItems.clear()
        sortItems.add(allSortItem)
        selectedItem = allSortItem
        allSortItem.isSelected = true
        refreshCurrentSort()
    }

    fun selectLastSort() {
        // Throws if sortItems is empty, because first() needs at least one element.
        selectSortItem(sortItems.first())
    }

    fun loadSortTitles() {
        repository.getShortComicTags()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(::onTitlesLoaded, ::onTitlesError)
    }

    private fun onTitlesError(e: Throwable) {
        // A failed request leaves sortItems unchanged; only the error state is posted.
        listLiveData.postValue(SortUiState(UpdateResultStatus.SHOW_ERROR))
    }

    private fun onTitlesLoaded(response: HomeShortComicsTitleResponse) {
        // When tags exist the tab list is rebuilt with "all" first, then one tab per tag in server
        // order. For example, 3 tags give 4 tabs. With no tags the list stays empty, and
        // publishSortState then posts SHOW_ERROR.
        if (response.isSuccess) {
            sortItems.clear()
            val list = arrayListOf<SortItem>()
            val tags = response.data?.secondLevelTags
            // 只有存在二级标签时才展示“全部”及各标签
            if (!tags.isNullOrEmpty()) {
                list.add(allSortItem)
                tags.forEach { temp ->
                    val item = SortItem().also {
                        it.title = temp.title ?: ""
                        it.tagId = temp.tagId ?: ""
                        it.type = "1"
                    }
                    list.add(item)
                }
            }
            sortItems.addAll(list)
            publishSortState()
        } else {
            listLiveData.postValue(SortUiState(UpdateResultStatus.SHOW_ERROR))
        }
    }

    private fun publishSortState() {
        if (sortItems.isNotEmpty()) {
            // The follow tab is not in sortItems, so a selection on it is kept. Any other
            // selection is matched again by key in the new list, falling back to the first tab
            // when nothing matches.
            if (selectedItem == null || followSortItem != selectedItem) {
                selectedItem = sortItems.find { it.key == selectedItem?.key } ?: sortItems[0]
                selectedItem?.isSelected = true
            }
            listLiveData.postValue(SortUiState(UpdateResultStatus.SUCCESS, followSortItem, sortItems))
            postCurrentState()
        } else {
            listLiveData.postValue(SortUiState(UpdateResultStatus.SHOW_ERROR))
        }
    }

    fun onHomeTagChanged(tagBean: HomeTagBean?) {

    }

    /**
     * Checks run in order: login first, then posting permission. Each failing check shows its own
     * screen and stops, so the publish page opens and the click is reported only when both pass.
     */
    fun onPublishClick(context: Activity, report: ReportTarget) {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }
        if (!PublishPermissionManager.INSTANCE.canWearBox()) {
            PublishPermissionManager.INSTANCE.checkCustomPost(context, "发表帖子")
            return
        }
        val params = JumpHelper.PublishParams().also { params ->
            params.isShortComic = true
        }
        JumpHelper.openPublish(context, params)
        reportPublish(report)
    }

    private fun reportPublish(report: ReportTarget) {
        val builder = ReportBuilder().withPageInfo(report).withEventType("publish").withCategory("publish")
        BeaconReportUtil.reportPageClick(builder)
    }

    fun reportTagClick(item: SortItem, report: ReportTarget) {
        val builder = ReportBuilder().withPageInfo(report).withEventType("tag").withCategory(item.key)
        BeaconReportUtil.reportPageClick(builder)
    }

    fun reportPageExposure(report: ReportTarget) {
        val builder = ReportBuilder().withPageInfo(report).withEventType(selectedItem?.key)
        BeaconReportUtil.reportPageMod(builder)
    }

    fun selectSortItem(sort: SortItem?) {
        // Reselecting the current tab or passing null does nothing. Otherwise the selection flags
        // move and the tab bar is posted again. The index is 0 only for the follow tab and null
        // for every other tab.
        if (selectedItem != sort && sort != null) {
            selectedItem?.isSelected = false
            sort.isSelected = true
            selectedItem = sort
            val index = if (sort == followSortItem) 0 else null
            listLiveData.postValue(SortUiState(UpdateResultStatus.SUCCESS, followSortItem, sortItems, index, selectedItem))
            postCurrentState()
        }
    }

    /**
     * If the tab already has cached topics, they are posted at once and the reload runs without a
     * loading indicator. If there are none, the reload shows loading.
     */
    private fun postCurrentState() {
        val page = pageCache[selectedItem?.key]
        var showLoading = true
        if (page != null && page.topics.isNotEmpty()) {
            toastLiveData.postValue(ListUiState(UpdateResultStatus.SUCCESS, page.topics.isEmpty(), page.hasMore, page.topics, true, selectedItem == followSortItem))
            showLoading = false
        }
        refreshCurrentSort(showLoading)
    }

    fun refresh() {
        // With no tags loaded yet, the whole tab bar is fetched again, which then loads topics
        // through publishSortState.
        if (sortItems.isEmpty()) {
            loadSortTitles()
        } else {
            refreshCurrentSort()
        }
    }

    fun refreshCurrentSort(showLoading: Boolean = true) {
        selectedItem?.let {
            // A refresh always asks for page id "0". It does nothing when no tab is selected.
            loadTopics(true, it, "0", showLoading)
        }
    }

    fun loadMore() {
        selectedItem?.let {
            // Uses the next page id stored by the last successful load. With no cached page the id
            // is null.
            val page = pageCache[it.key]
            val pageId = page?.nextPageId
            loadTopics(false, it, pageId)
        }
    }

    /**
     * Gives the topic id used in the red-dot query. When logged in, it checks three sources in
     * order: the first cached follow topic, the id stored for this user's open id, then "1". When
     * logged out it returns null, and checkFollowRedPoint then turns the dot off.
     */
    private fun getFollowLastId(): String? {
        val isLogin = LoginManager.isLoggedIn()
        LogsManager.debug("short_comic", "getMyFollowLastId isLogin = $isLogin")
        if (isLogin) {
            val pageState = pageCache[followSortItem.key]
            if (pageState != null && !pageState.topics.isNullOrEmpty()) {
                return pageState.topics?.first()?.topicId
            }
            val lastId = AppPreferences.getMyFollowLastIdByShortComic(LoginManager.getOpenId())
            if (lastId != null) {
                LogsManager.debug("short_comic", "我的关注last_id = $lastId")
                return lastId
            }
            return "1"
        }
        return null
    }

    fun loadTopics(isRefresh: Boolean, sortItem: SortItem, pageId: String?, showLoading: Boolean = isRefresh) {
        // The follow tab reads the personal feed and every other tab reads by tag and type.
        val flow = if (sortItem == followSortItem) {
            repository.getMyFeedList(pageId).map {
                // 已到末尾时，以最后一条的ID作为下一页ID
                val data = it.data
                // When the server reports the end of the feed, the id of the last topic received
                // becomes the next page id.
                if (it.isSuccess && data != null && data.isEnd()) {
                    val list = data.topicList
                    if (!list.isNullOrEmpty()) {
                        data.nextPageId = list.last().topicId
                    }
                }
                it
            }
        } else {
            repository.getShortComics(tagId = sortItem.tagId, type = sortItem.typeId, pageId = pageId)
        }
        flow.subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
            .subscribe({
                onTopicsLoaded(sortItem, isRefresh, showLoading, it)
            }, {
                onTopicsError(sortItem, it)
            })
    }

    private fun onTopicsLoaded(sort: SortItem, isRefresh: Boolean, showLoading: Boolean, response: HomeShortComicsResponse) {
        if (response.isSuccess) {
            // An existing page is reused, so a load-more appends to the topics already cached. A
            // refresh clears them first. The page is stored back even when the server sent
            // nothing.
            val page = pageCache[sort.key] ?: TopicPageState()
            val list = page.topics
            val servers = response.data?.topicList
            if (isRefresh) {
                list.clear()
            }
            // An empty batch is posted with hasMore false, but the stored hasMore and nextPageId
            // stay as they were.
            if (servers == null || servers.isEmpty()) {
                postLoadResult(sort, showLoading, list, list.isEmpty(), false)
            } else {
                servers.forEach {
                    it.isShortComics = true
                    // localIndex is the list size before this batch is appended.
                    it.localIndex = list.size
                }
                list.addAll(servers)
                page.hasMore = response.data!!.hasMore()
                page.nextPageId = response.data!!.nextPageId
                postLoadResult(sort, showLoading, list, list.isEmpty(), page.hasMore)
            }
            pageCache[sort.key] = page
            saveFollowLastId(sort, list)
        }
    }

    /**
     * Stores the newest follow topic id under the current open id, or null when the list is empty.
     * getFollowLastId reads this value when the cache is empty.
     */
    private fun saveFollowLastId(sort: SortItem, list: CopyOnWriteArrayList<Topic>) {
        if (sort == followSortItem) {
            var lastId: String? = null
            if (!list.isNullOrEmpty()) {
                lastId = list.first().topicId
            }
            AppPreferences.setMyFollowLastIdByShortComic(LoginManager.getOpenId(), lastId)
            LogsManager.debug("short_comic", "updateFollowLastId lastId = $lastId")
        }
    }

    private fun postLoadResult(sort: SortItem, showLoading: Boolean, list: List<Topic>, isEmpty: Boolean, hasMore: Boolean) {
        // Responses for a tab the user has since left only update the cache. They never replace
        // the list on screen.
        if (sort == selectedItem) {
            toastLiveData.postValue(ListUiState(UpdateResultStatus.SUCCESS, isEmpty, hasMore, list, showLoading, sort == followSortItem))
        }
    }

    private fun onTopicsError(sort: SortItem, e: Throwable) {
        postLoadError(sort)
    }

    private fun postLoadError(sort: SortItem) {
        if (sort == selectedItem) {
            val page = pageCache[sort.key]
            // If cached topics are still shown, a failure becomes a toast (TOAST_ERROR); on an
            // empty list it becomes a full error state (SHOW_ERROR).
            if ((page?.topics?.isNotEmpty()) == true) {
                toastLiveData.postValue(ListUiState(UpdateResultStatus.TOAST_ERROR))
            } else {
                toastLiveData.postValue(ListUiState(UpdateResultStatus.SHOW_ERROR))
            }
        }
    }

    fun followTopic(topic: Topic, follow: Boolean, position: Int) {
        // Follows or unfollows through the presenter. A follow action is also reported at once,
        // with the current time in whole seconds.
        ItemListPresenter.instance.load(topic.topicId, topic.targetType, LoginErrorHandler(), follow)
        if (follow) {
            val report = FeedReportManager
            val data = report.buildReport(report.getType2(), report.getMode1(),
                    topic, 0L, "0", 0L, 0L, (System.currentTimeMillis() / 1000), 0)
            report.reportImmediately(data)
        }
    }

    fun checkLoginChanged(): Boolean {
        // Only acts while the follow tab is selected. If the login state changed, that tab's cache
        // is reset and the new state is recorded. After a login it reloads and returns true. After
        // a logout it posts an empty list. With no change it silently refreshes and returns false.
        if (selectedItem == followSortItem) {
            if (loggedIn != LoginManager.isLoggedIn()) {
                val page = TopicPageState()
                pageCache[followSortItem.key] = page
                loggedIn = LoginManager.isLoggedIn()
                if (LoginManager.isLoggedIn()) {
                    refreshCurrentSort()
                    return true
                } else {
                    postLoadResult(followSortItem, true, page.topics, true, false)
                }
            } else {
                refreshCurrentSort(false)
            }
        }
        return false
    }

    fun checkFollowRedPoint() {
        val lastId = getFollowLastId()
        if (lastId != null) {
            followRedPointRepository.getMyFeedListRedDot(lastId,
                    CheckFollowRedPointType.SHORT_COMICS.type)
                    .subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
                    .subscribe({ response ->
                        onFollowCheckResult(response)
                    }, { e ->
                        onFollowCheckError(e)
                    })
        } else {
            followRedPointLiveData.postValue(false)
        }
    }

    private fun onFollowCheckError(e: Throwable) {
        followRedPointLiveData.postValue(false)
    }

    private fun onFollowCheckResult(response: BaseResponse?) {
        // The dot is shown only when the check succeeds. A null response, a failure or an error
        // all hide it.
        val hasMore = response?.isSuccess == true
        followRedPointLiveData.postValue(hasMore)
    }

}
