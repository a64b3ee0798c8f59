/*
 * Drives the comic search screen, where one adapter shows, in turn, a default list, typed-keyword
 * suggestions, search results or a no-match recommendation list. Text typed in the search box
 * reaches loadHints, which serves suggestions from linkCache or asks SearchPresenter2 for them.
 * Submitting a search goes through startSearch, and results come back through the SearchView
 * overrides, which rebuild the list. Shared state ties these steps together: keyWord, page,
 * comicTotalCount, the has-more and only flags, and hintShowing; updateItems is the only place
 * that submits lists to the adapter. onNewCreate must read the intent extras before applying the
 * default keyword and requesting the default list.
 */
package com.qq.ac.android.search.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.JumpType
import com.qq.ac.android.bean.KeyWord
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse
import com.qq.ac.android.bean.httpresponse.SearchResultResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.presenter.SearchPresenter2
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.search.bean.HintComicItem
import com.qq.ac.android.search.bean.HintTextItem
import com.qq.ac.android.search.bean.HotResultHeader
import com.qq.ac.android.search.bean.LocalHistoryItem
import com.qq.ac.android.search.bean.LocalHistoryOldItem
import com.qq.ac.android.search.bean.ResultCartoonItem
import com.qq.ac.android.search.bean.ResultComicItem
import com.qq.ac.android.search.bean.ResultContainerTitle
import com.qq.ac.android.search.bean.ResultMoreButton
import com.qq.ac.android.search.bean.ResultTypeInfo
import com.qq.ac.android.search.bean.ResultUserInfoItem
import com.qq.ac.android.search.bean.SearchTitleItem
import com.qq.ac.android.search.bean.UserSearch3r2cItem
import com.qq.ac.android.search.bean.UserSearchLimitCardItem
import com.qq.ac.android.search.bean.UserSearchMultiModuleItem
import com.qq.ac.android.search.bean.UserSearchNr1cRecommendItem
import com.qq.ac.android.search.bean.UserSearchNrncRecommendLiteItem
import com.qq.ac.android.search.bean.UserSearchNrncTextItem
import com.qq.ac.android.search.bean.UserSearchNrncWaterFallItem
import com.qq.ac.android.search.component.SearchItemCallback
import com.qq.ac.android.search.delegate.HintComicItemDelegate
import com.qq.ac.android.search.delegate.HintTextItemDelegate
import com.qq.ac.android.search.delegate.HotResultHeaderDelegate
import com.qq.ac.android.search.delegate.LocalHistoryDelegate
import com.qq.ac.android.search.delegate.LocalHistoryOldDelegate
import com.qq.ac.android.search.delegate.ResultCartoonItemDelegate
import com.qq.ac.android.search.delegate.ResultComicItemDelegate
import com.qq.ac.android.search.delegate.ResultContainerTitleDelegate
import com.qq.ac.android.search.delegate.ResultMoreButtonDelegate
import com.qq.ac.android.search.delegate.ResultTypeInfoDelegate
import com.qq.ac.android.search.delegate.ResultUserInfoItemDelegate
import com.qq.ac.android.search.delegate.SearchItemTitleDelegate
import com.qq.ac.android.search.delegate.UserSearch3r2cDelegate
import com.qq.ac.android.search.delegate.UserSearchLimitCardDelegate
import com.qq.ac.android.search.delegate.UserSearchMultiModuleDelegate
import com.qq.ac.android.search.delegate.UserSearchNr1cRecommendDelegate
import com.qq.ac.android.search.delegate.UserSearchNrncRecommendLiteDelegate
import com.qq.ac.android.search.delegate.UserSearchNrncTextDelegate
import com.qq.ac.android.search.delegate.UserSearchNrncWaterFallDelegate
import com.qq.ac.android.search.request.SearchModel
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.crash.CrashReportManager
import app.event5.NewUserCardChangeEvent
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import search.preload.ViewHolderPreloader
import app.search.view.ActionDispatcher
import app.search.view.SearchView
import app.search.view.ViewActionListener

/**
 * Implements SearchView so it can pass itself to SearchPresenter2. Every list mode shares one
 * adapter and one RecyclerView.
 */
class ComicSearchActivity : BaseActionBarActivity(), SearchView {

    // 热搜上报来源
    private val SEARCH_HOT_EMPTY = "empty"
    // 搜索联想词
    private val SOURCE_TYPE_NR1C = "associative"
    // 搜索结果
    private val SOURCE_TYPE_NRC3 = "result"
    // 搜索
    private val BEACON_PAGE_NR = "search"
    // 搜索结果模块
    private val MOD_NR = "search"

    /**
     * Created lazily, so the ViewModelProvider lookup happens on first use in requestHotSearch,
     * not at construction.
     */
    private val searchModel: SearchModel by lazy { ViewModelProvider(this).get(SearchModel::class.java) }

    /** 当前关键字 */
    private var keyWord = ""

    /** 搜索页面P*/
    private var searchPresenter: SearchPresenter2 = SearchPresenter2(this)

    //分页参数
    private var page = 1

    /** 标记是否是相同的词条，为false时跳过一次搜索联想 */
    private var isSameKeyword = true

    //列表
    private val resultRv by bindView<RefreshRecyclerview>(ViewIds.search_recyclerview)
    /**
     * Every item type shown on the page is registered on this adapter in setupResultList; an item
     * class with no registration cannot be displayed.
     */
    private val resultAdapter = ComicMultiAnyTypeAdapter(SearchItemCallback())
    private val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    private val searchEditText by bindView<EditText>(ViewIds.search_edit)
    private val searchBtn by bindView<TextView>(ViewIds.search)
    private val clearWorld by bindView<ImageView>(ViewIds.clear_edit)
    private val stateView by bindView<PageStateView>(ViewIds.state_view)
    /** 默认搜索词 */
    private var defaultKeywordShowWord = ""
    /** 是否进入页面即自动搜索默认词 */
    private var autoSearchFlag: Boolean = false
    /** 热搜等默认展示的列表数据 */
    private var mHotWordData: List<ListItem> = ArrayList()
    /**
     * Suggestion lists keyed by the trimmed keyword they were requested for. Entries are only ever
     * added, and showKeywords keeps the first list stored for a keyword.
     */
    private val linkCache = mutableMapOf<String, List<ListItem>>()
    /** 当前显示的搜索结果数据 */
    private var currentResultDataList: MutableList<ListItem> = ArrayList()

    // 当前是否显示搜索建议列表
    private var hintShowing = false
    /**
     * Mirrors the showMoreEnable argument of the last updateItems call. It gates the load-more
     * listener and picks the branch a retry takes.
     */
    private var canLoadMore = false
    private var comicHasMore = false
    private var coversHasMore = false
    /**
     * onlyComic and onlyCover are set from the latest response handled by the comic and cartoon
     * helpers, and they choose which typed request load more sends.
     */
    private var onlyComic = false
    private var onlyCover = false
    // 已加入结果列表的条目数，作为后续条目的起始下标
    private var comicTotalCount = 0

    /**
     * Registers all delegates before attaching the adapter. The list then starts with its footer
     * hidden and load more off, because only the result helpers and showResult turn it on.
     */
    private fun setupResultList() {
        registerSearchDelegates()
        registerHintDelegates()
        registerResultDelegates()
        resultRv.setAdapter(resultAdapter)
        resultRv.setLayoutManager(linearLayoutManager)
        // Any scroll state change, including the start of a drag, hides the keyboard.
        resultRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideInputKeyBoard(searchEditText)
            }
        })
        resultRv.footerView?.visibility = View.GONE
        resultRv.setLoadMoreEnable(false)

        // Both canLoadMore and the matching has-more flag must hold. With mixed results neither
        // only flag is set, so reaching the end sends nothing. Example: all-comic results with
        // more on page 1 make page 2 before the call.
        resultRv.setOnLoadListener {
            //滚动加载更多
            if (canLoadMore) {
                if (onlyComic && comicHasMore) {
                    searchPresenter.searchByType2(keyWord, ++page)
                } else if (onlyCover && coversHasMore) {
                    searchPresenter.searchByType3(keyWord, ++page)
                }
            }
        }
    }

    private fun initViews() {
        findViewById<View>(ViewIds.btn_back).setOnClickListener { finish() }
        searchBtn.setOnClickListener { sendSearch() }
        // Suggestion exposures are reported before clearing, because clearing fires
        // afterTextChanged, which swaps in the default list and resets hintShowing through
        // updateItems.
        clearWorld.setOnClickListener {
            reportHintExposure(getSearchKeyword())
            searchEditText.setText("")
        }
        searchEditText.addTextChangedListener(object : TextWatcher {
            // keyWord keeps the raw, untrimmed text, while loadHints gets the trimmed text. An
            // emptied box restores the default list with hintShowing false.
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                keyWord = text
                if (text.isEmpty()) {
                    clearWorld.visibility = View.GONE
                    updateItems(mHotWordData)
                } else {
                    clearWorld.visibility = View.VISIBLE
                    loadHints(text.trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Done, Next and Search all submit and consume the event; any other action returns false
        // so the system handles it.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT &&
                EditorInfo.IME_ACTION_SEARCH != actionId
            ) {
                false
            } else {
                sendSearch()
                true
            }
        }
        // The 400 ms delay lets initIntentArguments, which runs after initViews, set
        // autoSearchFlag before it is read here. With auto search on, the keyboard stays hidden.
        searchEditText.postDelayed({
            if (!autoSearchFlag) {
                showInputKeyBoard(searchEditText)
            }
        }, 400L)
    }

    /**请求无搜索结果时的推荐*/
    private fun requestHotSearch() {
        // Calls stateView.showLoading(false) through hideLoading2, then asks SearchModel for the
        // guide page with this activity.
        hideLoading2()
        searchModel.getSearchGuidePage(this)
    }

    /**
     * Despite its name, it only hides every state of stateView so the list stays visible;
     * showResult, showItems and showEmpty call it.
     */
    private fun showLoading() {
        stateView.hideAllStates()
    }

    /**
     * Appends a "视频" title and one item per cartoon, numbering them from startIndex and adding
     * their count to comicTotalCount. Example: startIndex 5 with 3 cartoons gives localIndex 5, 6
     * and 7 and raises comicTotalCount by 3. A null or empty list adds nothing.
     */
    private fun cartoonResultListItem(response: SearchResultResponse, startIndex: Int) {
        if (response.cartoonList?.data != null && !response.cartoonList.data.isEmpty()) {
            comicTotalCount += response.cartoonList.data.size

            val containerTitleBean = response.ContainerTitleBean()
            containerTitleBean.title = "视频"

            currentResultDataList.add(ResultContainerTitle(containerTitleBean))
            response.cartoonList.data.forEachIndexed { index, it ->
                it.showBottomSpace = true
                // Every item keeps its bottom space and only the last one gets a bottom line; when
                // endOfList is 1, the last item loses both.
                it.showBottomLine = index >= response.cartoonList.data.size - 1
                if (index == response.cartoonList.data.size - 1 && response.cartoonList.endOfList == 1) {
                    it.showBottomLine = false
                    it.showBottomSpace = false
                }
                currentResultDataList.add(ResultCartoonItem(keyWord, it, SOURCE_TYPE_NRC3).let { t ->
                    t.localIndex = index + startIndex
                    t
                })
            }
            // For a cartoon-only response, endOfList of 1 sets coversHasMore and enables load
            // more. In mixed results, the same value instead appends a more button of type 2.
            onlyCover = response.onlyCartoons()
            if (onlyCover) {
                if (response.cartoonList.endOfList == 1) {
                    coversHasMore = true
                    resultRv.setLoadMoreEnable(true)
                } else {
                    resultRv.setLoadMoreEnable(false)
                }
            } else if (response.cartoonList.endOfList == 1) {
                val moreButtonBean = response.MoreButtonBean()
                moreButtonBean.type = 2
                currentResultDataList.add(ResultMoreButton(keyWord, moreButtonBean, SOURCE_TYPE_NRC3))
            }
        }
    }

    /**
     * Uses the same indexing as the cartoon helper but adds no title row. showResult calls it
     * first with startIndex 0, so comic items take the lowest indices.
     */
    private fun comicResultListItem(response: SearchResultResponse, startIndex: Int) {
        if (response.comicList?.data != null && !response.comicList.data.isEmpty()) {
            comicTotalCount += response.comicList.data.size
            response.comicList.data.forEachIndexed { index, it ->
                currentResultDataList.add(ResultComicItem(keyWord, it, SOURCE_TYPE_NRC3).let { item ->
                    item.localIndex = index + startIndex
                    item
                })
            }

            // A comic-only response drives load more through comicHasMore; a mixed response gets a
            // more button of type 1 when endOfList is 1.
            onlyComic = response.onlyComics()
            if (onlyComic) {
                if (response.comicList.endOfList == 1) {
                    comicHasMore = true
                    resultRv.setLoadMoreEnable(true)
                } else {
                    resultRv.setLoadMoreEnable(false)
                }
            } else if (response.comicList.endOfList == 1) {
                val moreButtonBean = response.MoreButtonBean()
                moreButtonBean.type = 1
                currentResultDataList.add(ResultMoreButton(keyWord, moreButtonBean, SOURCE_TYPE_NRC3))
            }
        }
    }

    /**
     * Appends a "大神" title and the user items, continuing the index after comics and cartoons. It
     * never touches load more.
     */
    private fun userResultListItem(response: SearchResultResponse, startIndex: Int) {
        if (response.vuserList?.data != null && !response.vuserList.data.isEmpty()) {
            comicTotalCount += response.vuserList.data.size

            val containerTitleBean = response.ContainerTitleBean()
            containerTitleBean.title = "大神"

            currentResultDataList.add(ResultContainerTitle(containerTitleBean))
            response.vuserList.data.forEachIndexed { index, it ->
                currentResultDataList.add(ResultUserInfoItem(keyWord, it, SOURCE_TYPE_NRC3).let { item ->
                    item.localIndex = index + startIndex
                    item
                })
            }
        }
    }

    /** searchBox搜索触发  */
    private fun sendSearch() {
        // Hides the keyboard by the actionbar_edit id, then searches the trimmed text or, if that
        // is blank, the default word. When both are empty, no search starts.
        hideInputKeyBoard(ViewIds.actionbar_edit)
        val keyword = searchEditText.text.toString().trim()
        if (!TextUtils.isEmpty(keyword)) {
            startSearch(keyword)
        } else if (!TextUtils.isEmpty(defaultKeywordShowWord)) {
            startSearch(defaultKeywordShowWord)
        }
        reportSearchPage()
    }

    /**
     * Both suggestion delegates share the one listener from createHintClickListener.
     */
    private fun registerHintDelegates() {
        val listener = createHintClickListener()
        resultAdapter.register(HintTextItem::class.java, HintTextItemDelegate(listener))
        resultAdapter.register(HintComicItem::class.java, HintComicItemDelegate(listener))
    }

    private fun registerSearchDelegates() {
        resultAdapter.register(SearchTitleItem::class.java, SearchItemTitleDelegate())
        resultAdapter.register(UserSearchNr1cRecommendItem::class.java, UserSearchNr1cRecommendDelegate())
        resultAdapter.register(UserSearchLimitCardItem::class.java, UserSearchLimitCardDelegate(this))
        resultAdapter.register(UserSearchNrncRecommendLiteItem::class.java, UserSearchNrncRecommendLiteDelegate())
        resultAdapter.register(UserSearchNrncWaterFallItem::class.java, UserSearchNrncWaterFallDelegate())
        resultAdapter.register(UserSearchMultiModuleItem::class.java,
            UserSearchMultiModuleDelegate())
        resultAdapter.register(UserSearch3r2cItem::class.java, UserSearch3r2cDelegate())
        resultAdapter.register(UserSearchNrncTextItem::class.java, UserSearchNrncTextDelegate())
        // Clearing history falls back to the stored default list. Picking a word runs a full
        // search plus a page report, the same as the old-style history delegate below.
        resultAdapter.register(LocalHistoryItem::class.java, LocalHistoryDelegate(object : LocalHistoryDelegate.HistoryActionListener {
            override fun onClearAll() {
                updateItems(mHotWordData)
            }
            override fun onKeySelected(word: String) {
                startSearch(word)
                reportSearchPage()
            }
        }))
        resultAdapter.register(LocalHistoryOldItem::class.java, LocalHistoryOldDelegate(object : LocalHistoryOldDelegate.OldHistoryActionListener {
            override fun onClearAll() {
                updateItems(mHotWordData)
            }
            override fun onKeySelected(word: String) {
                startSearch(word)
                reportSearchPage()
            }
        }))
    }

    /**
     * Every result delegate that takes a listener gets the same ActionDispatcher, so jumps and
     * exposures from any result row go through createSearchListener.
     */
    private fun registerResultDelegates() {
        val listener = createSearchListener()
        resultAdapter.register(ResultContainerTitle::class.java, ResultContainerTitleDelegate())
        resultAdapter.register(ResultTypeInfo::class.java, ResultTypeInfoDelegate(listener))
        resultAdapter.register(ResultMoreButton::class.java, ResultMoreButtonDelegate())
        // 漫画
        resultAdapter.register(ResultComicItem::class.java, ResultComicItemDelegate(this, listener))
        //视频
        resultAdapter.register(ResultCartoonItem::class.java, ResultCartoonItemDelegate(listener))
        // 用户
        resultAdapter.register(ResultUserInfoItem::class.java, ResultUserInfoItemDelegate(listener))
        resultAdapter.register(HotResultHeader::class.java, HotResultHeaderDelegate(listener))
    }

    /** 上报当前显示的搜索建议的曝光 */
    private fun reportHintExposure(keyword: String) {
        // Runs only while suggestions are on screen and cached for this keyword. Each
        // HintComicItem and HintTextItem reports its own action, module id and index.
        if (!hintShowing || !linkCache.containsKey(keyword)) return
        val list = linkCache[keyword] ?: return
        for (item in list) {
            if (item is HintComicItem) {
                reportExposure(item.keyWord.action, item.modId, item.localIndex)
            } else if (item is HintTextItem) {
                reportExposure(item.keyWord.action, item.modId, item.localIndex)
            }
        }
    }

    /** 点击上报 */
    private fun reportClick(
        action: ViewAction?,
        eventType: String,
        count: Int
    ) {
        // count is the zero-based localIndex, so withCount gets a one-based position: localIndex 0
        // is reported as 1. The ext field carries getSearchKeyword, which falls back to the
        // default word.
        BeaconReportUtil.reportClick(
            ReportBuilder().withPageInfo(this)
                .withEventType(eventType)
                .withViewAction(action)
                .withCount(count + 1)
                .withExts(getSearchKeyword()))
    }

    private fun reportSearchPage() {
        // Skipped while keyWord is empty. sendSearch, history picks and onDestroy call it.
        if (TextUtils.isEmpty(keyWord)) {
            return
        }
        val builder = ReportBuilder().withPageInfo(this).withEventType(BEACON_PAGE_NR)
            .withCategoryName(MOD_NR).withExts(keyWord)
        BeaconReportUtil.reportPageClick(builder)
    }

    /** 曝光上报 */
    private fun reportExposure(action: ViewAction?, modId: String, count: Int) {
        // Uses the same one-based count as reportClick but is sent as a view event. dispatchAction
        // guards its calls with a per-key check.
        val builder = ReportBuilder()
            .withPageInfo(this)
            .withEventType(modId)
            .withViewAction(action)
            .withCount(count + 1)
            .withExts(getSearchKeyword())
        BeaconReportUtil.reportView(builder)
    }

    private fun loadHints(keyword: String) {
        // When isSameKeyword is false, this call is the echo from restoreKeyword: it is skipped
        // once and the flag is reset. Otherwise a cached list shows at once, and only an uncached
        // keyword sends a request. Example: typing "ab", clearing it and typing "ab" again
        // requests once.
        if (isSameKeyword) {
            if (linkCache.containsKey(keyword)) {
                val localRecommend = linkCache[keyword]
                localRecommend?.let { updateItems(it, true) }
            } else {
                searchPresenter.loadSuggestions(keyword)
            }
        } else {
            isSameKeyword = true
        }
    }

    private fun startSearch(keyword: String) {
        // When offline, showEmpty runs with the current page, so the error state appears only
        // while page is still 1.
        if (!NetworkStateManager.getInstance().isConnected()) {
            showEmpty()
            return
        }
        // The setText in restoreKeyword runs loadHints, so that one suggestion load is skipped.
        isSameKeyword = false
        keyWord = keyword
        page = 1
        searchPresenter.searchWithTeenCheck(keyword, 1)
        // 记录历史纪录
        searchPresenter.recordKeyword(keyWord)
        // Writes the searched word back into the box with the cursor at its end, for example after
        // a history tap or a default-word search.
        restoreKeyword()
    }

    private fun updateItems(
        itemList: List<ListItem>,
        isSearchHintItemList: Boolean = false,
        showMoreEnable: Boolean = false
    ) {
        // showMoreEnable defaults to false, so default and suggestion lists also disable load
        // more. Passing true leaves the enable state to whatever the result helpers set.
        resultAdapter.submitList(itemList)
        resultRv.loadMoreComplete()
        canLoadMore = showMoreEnable
        if (showMoreEnable.not()) {
            resultRv.setLoadMoreEnable(false)
        }
        // reportHintExposure relies on this being true only while a suggestion list is shown.
        hintShowing = isSearchHintItemList
    }

    private fun hideLoading2() {
        stateView.showLoading(false)
    }

    private fun restoreKeyword() {
        // An empty keyword leaves the box as it is, so no text-change echo follows.
        if (!TextUtils.isEmpty(keyWord)) {
            searchEditText.setText(keyWord)
            searchEditText.setSelection(keyWord.length)
        }
    }

    /**
     * Shows the default word as the box hint. Auto search starts it right away, and showItems then
     * keeps the default list from replacing the results.
     */
    private fun applyDefaultKeyword() {
        if (!TextUtils.isEmpty(defaultKeywordShowWord)) {
            searchEditText.hint = defaultKeywordShowWord
        }
        if (autoSearchFlag) {
            startSearch(defaultKeywordShowWord)
        }
    }

    /** 搜索建议的点击监听 */
    private fun createHintClickListener(): ViewActionListener {
        // onViewAction jumps straight to the suggestion's target and records the typed keyword in
        // history. onTrackedAction reports first and searches searchKey afterwards, because
        // startSearch changes keyWord, which the reports read through getSearchKeyword.
        return object : ViewActionListener {
            override fun onViewAction(action: ViewAction?, modId: String, count: Int) {
                if (action != null) {
                    PubJumpType.startToJump(activity, action, getFromId(modId), modId)
                    searchPresenter.recordKeyword(keyWord)
                    // 点击上报
                    reportClick(action, modId, count)
                    reportHintExposure(getSearchKeyword())
                }
            }

            override fun onTrackedAction(searchKey: String, action: ViewAction?, modId: String, count: Int) {
                reportClick(action, modId, count)
                reportHintExposure(getSearchKeyword())
                startSearch(searchKey)
            }
        }
    }

    private fun showError() {
        stateView.showError(false)
    }

    /** 搜索结果的点击监听 */
    private fun createSearchListener(): ActionDispatcher {
        return object : ActionDispatcher {
            /**
             * An action takes priority over a jumpType. When neither is present, no jump happens
             * and a caught exception tagged with the search keyword is reported.
             */
            override fun dispatchJump(action: ViewAction?, jumpType: JumpType?, modId: String, count: Int) {
                when {
                    action != null -> {
                        PubJumpType.startToJump(activity, action, getFromId(modId), modId)
                        reportClick(action, modId, count)
                    }

                    jumpType != null -> {
                        jumpType.startToJump(activity)
                        reportClick(action, modId, count)
                    }

                    else -> {
                        CrashReportManager.reportCaughtException(Throwable("NoJumpException"),
                            getSearchKeyword())
                    }
                }
            }

            override fun dispatchAction(action: ViewAction?, modId: String, count: Int) {
                // The key is the module id followed by the count: module "m" at count 12 gives
                // "m12". A key already recorded through addAlreadyReportId is not reported again.
                val commonKey = "$modId$count"
                if (checkIsNeedReport(commonKey)) {
                    reportExposure(action, modId, count)
                    addAlreadyReportId(commonKey)
                }
            }

            override fun dispatchUrl(typeId: String) {
                JumpHelper.openClassifyWithId(activity, typeId, "", null)
            }
        }
    }

    private fun initIntentArguments() {
        // Missing extras give an empty default word and no auto search.
        defaultKeywordShowWord = intent.getStringExtra("search_default_word") ?: ""
        autoSearchFlag = intent.getBooleanExtra("auto_search", false)
    }

    private fun initPageStateListener() {
        stateView.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            // canLoadMore true means the last list was a result list, so retry repeats the search.
            // Otherwise auto search is switched off so showItems does not block the reloaded
            // default list.
            override fun onRetry() {
                if (canLoadMore) {
                    startSearch(getSearchKeyword())
                } else {
                    autoSearchFlag = false
                    requestHotSearch()
                }
            }
        })
    }

    override fun showSearchResult(response: SearchResultResponse?) {
        // Appends cartoon items after the current results, indexed from comicTotalCount. The list
        // is copied first, so the list already submitted to the adapter is not changed in place. A
        // null or empty response changes nothing.
        if (response != null && !response.isEmpty()) {
            currentResultDataList = ArrayList(currentResultDataList)
            cartoonResultListItem(response, comicTotalCount)
            updateItems(currentResultDataList, showMoreEnable = true)
        }
    }

    /**
     * Same copy-then-append pattern as showSearchResult, but for comic items.
     */
    override fun showMoreResults(response: SearchResultResponse?) {
        if (response != null && !response.isEmpty()) {
            val list = ArrayList<ListItem>()
            list.addAll(currentResultDataList)
            currentResultDataList = list
            comicResultListItem(response, comicTotalCount)
            updateItems(currentResultDataList, showMoreEnable = true)
        }
    }

    /**
     * A first keyword of type 2 becomes a HintComicItem; every other keyword becomes a
     * HintTextItem, and the final one gets isLastItem. Each item's localIndex is its position in
     * data.
     */
    override fun showKeywords(keyword: String, data: MutableList<KeyWord>?) {
        val content = ArrayList<ListItem>()
        data?.forEachIndexed { itemIndex, it ->
            it.action = it.initViewAction()
            if (itemIndex == 0 && data[itemIndex].type == 2) {
                content.add(0, HintComicItem(keyword, it, SOURCE_TYPE_NR1C).let { item ->
                    item.localIndex = itemIndex
                    item
                })
            } else {
                it.isLastItem = itemIndex == data.size - 1
                content.add(HintTextItem(keyword, it, SOURCE_TYPE_NR1C).let { item ->
                    item.localIndex = itemIndex
                    item
                })
            }
        }
        // A null or empty response is still cached, as an empty list. The list is shown only if
        // the box still holds this keyword, so a late answer for earlier input is cached but not
        // displayed.
        if (!linkCache.containsKey(keyword)) {
            linkCache[keyword] = content
        }
        if (searchEditText.text.toString().trim() == keyword && data.isNullOrEmpty().not()) {
            updateItems(content, true)
        }
    }

    override fun hideLoading() {
        // Routes to showError, so the page state view shows its error state.
        showError()
    }

    override fun showResult(
        response: SearchResultResponse?,
        noMatch: Boolean
    ) {
        // Resets the page report state and sends the suggestion exposures before the list is
        // replaced.
        PageParamsUtil.resetReportState(activity)
        reportHintExposure(getSearchKeyword())
        if (!noMatch && response != null && !response.isEmpty()) {
            currentResultDataList = ArrayList()
            // Type info leads the list only when both its id and its name are non-empty.
            if (response.typeInfo != null && !StringFormatUtils.isEmptyOrNull(response.typeInfo.typeId)
                && !StringFormatUtils.isEmptyOrNull(response.typeInfo.typeName)
            ) {
                currentResultDataList.add(ResultTypeInfo(keyWord, response.typeInfo, SOURCE_TYPE_NRC3))
            }
            // Comics, cartoons and users, in that order, share one running index: 4 comics, 2
            // cartoons and 3 users get 0–3, 4–5 and 6–8.
            comicTotalCount = 0
            comicResultListItem(response, 0)
            cartoonResultListItem(response, comicTotalCount)
            userResultListItem(response, comicTotalCount)
            updateItems(currentResultDataList, showMoreEnable = true)
        } else {
            //展示无结果推荐内容
            val listItems: MutableList<ListItem> = ArrayList()
            // No-match path: a hot header, then the response's comics, tagged with the empty
            // source and indexed from 0. updateItems sets canLoadMore, so a retry repeats the
            // search, and load more is then switched off.
            listItems.add(HotResultHeader(keyWord, SEARCH_HOT_EMPTY))
            response?.comicList?.data?.forEachIndexed { index, it ->
                listItems.add(ResultComicItem(keyWord, it, SEARCH_HOT_EMPTY).let { item ->
                    item.localIndex = index
                    item
                })
            }
            updateItems(listItems, showMoreEnable = true)
            resultRv.setLoadMoreEnable(false)
        }
        hideInputKeyBoard(searchEditText)
        showLoading()
    }

    override fun showItems(itemList: MutableList<ListItem>) {
        // Stored even during auto search, so clearing the box or the history can fall back to it
        // later; with auto search on, nothing is displayed here.
        mHotWordData = itemList
        if (autoSearchFlag) return
        showLoading()
        // UserSearchMultiModuleItem entries are split out and the rest keep their order. The other
        // items are submitted first, and the posted runnable then submits the full list.
        val multiModuleItems = ArrayList<ListItem>()
        val otherItems = ArrayList<ListItem>()
        for (item in itemList) {
            if (item is UserSearchMultiModuleItem) {
                multiModuleItems.add(item)
                continue
            }
            otherItems.add(item)
        }
        updateItems(otherItems)
        // 多模块卡片在下一帧追加到列表末尾
        if (multiModuleItems.isNotEmpty()) {
            resultRv.post {
                val list = ArrayList<ListItem>()
                list.addAll(otherItems)
                list.addAll(multiModuleItems)
                updateItems(list)
            }
        }
    }

    override fun showEmpty() {
        showLoading()
        // Page 1 shows the error state. During load more on a later page, page steps back so the
        // next scroll asks again: a failed page 3 returns page to 2, and the next load requests 3.
        // Either way the load-more spinner is finished.
        if (page == 1) {
            showError()
        } else if (resultRv.isLoading()) {
            page--
        }
        resultRv.loadMoreComplete()
    }

    override fun onDestroy() {
        // Stops presenter callbacks, sends a final page report and undoes the EventBus
        // registration from onNewCreate.
        super.onDestroy()
        searchPresenter.unSubscribe()
        reportSearchPage()
        EventBus.getDefault().unregister(this)
        ViewHolderPreloader.clearPool()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_comic_search)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .navigationBarColor(ColorRes2.white)
            .init()
        // Views and listeners exist before the intent extras are read. The default keyword may
        // start a search before the default list is requested, and EventBus registration comes
        // last.
        initViews()
        setupResultList()
        initPageStateListener()
        initIntentArguments()
        applyDefaultKeyword()
        requestHotSearch()
        EventBus.getDefault().register(this)

        //界面预载
        resultRv.postDelayed({
            // Deferred by 200 ms so the preload runs after onNewCreate returns.
            ViewHolderPreloader.preloadViews(this, 10)
        }, 200L)
    }

    override fun onPause() {
        super.onPause()
        hideInputKeyBoard(searchEditText)
    }

    /** 当前搜索词，未输入时使用默认搜索词 */
    fun getSearchKeyword(): String {
        // Returns the trimmed word and falls back to the default word, so reports carry a word
        // before anything is typed.
        return if (TextUtils.isEmpty(keyWord)) defaultKeywordShowWord.trim() else keyWord.trim()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeNewUserCardChange(data: NewUserCardChangeEvent) {
        // Same as the retry fallback: auto search is turned off so showItems displays the reloaded
        // default list.
        if (data.isNeedRefresh) {
            autoSearchFlag = false
            requestHotSearch()
        }
    }

    override fun showHotSearch(hotSearchResultResponse: HotSearchResultResponse?) {
    }

    override val reportPageId: String get() {
        // Constant page id for this screen.
        return "SearchPage"
    }

    override fun onUserInteraction() {
        // Notifies SilentCallMonitor before the base handling runs.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
