/*
 * Implements a novel search screen with four panels that take turns on screen: saved search
 * history, related suggestions that update as the user types, paged search results, and a
 * no-result panel that lists suggested novels. The text watcher and the editor, button and history
 * click handlers all update the shared keyword state and call the presenter. The presenter answers
 * through the NovelSearchView callbacks, which store data in the activity's lists and maps and
 * switch panel visibility. The four inner adapters read those activity-level collections directly.
 * The matched search words are coloured in each row using indices from findAllIndices.
 */
package com.qq.ac.android.readengine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import app.novel.presenter.NovelSearchPresenter
import app.novel.view.NovelSearchView
import app.resource.ids.ColorResources
import app.resource.ids.LayoutRes2
import app.resource.ids.ReadEngineString
import app.resource.ids.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.readengine.bean.NovelSearch
import com.qq.ac.android.view.CustomLinearLayoutManager as MyLayoutManager
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.uistandard.covergrid.VerticalList
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import toast.ToastHelper

/**
 * Acts as the presenter's view, as the click listener for the clear, search and clear-history
 * controls, and as the page-state listener that reports retry and back actions.
 */
class NovelSearchActivity : BaseActionBarActivity(), NovelSearchView,
    View.OnClickListener, PageStateView.PageStateListener2 {

    private var searchEdit: EditText? = null
    private var clearButton: View? = null
    private var backButton: View? = null
    private var pageStateView: PageStateView? = null
    /**
     * The code compares this button's text to the search label to decide whether a click searches
     * or closes the screen.
     */
    private var searchButton: TextView? = null//关键字搜索按钮,取消or搜索

    private var relatedRecycler: RecyclerView? = null
    /**
     * Created lazily by ensureRelatedAdapter on the first text change, so it stays null until the
     * user types.
     */
    private var relatedAdapter: SearchRelatedAdapter? = null
    private var relatedLayoutManager: MyLayoutManager? = null
    /**
     * Caches related results by the exact trimmed keyword they were requested for; entries are
     * added in onSearchKeywordResult and never removed, so typing a keyword again shows the cached
     * list without a new request.
     */
    private val relatedResults = mutableMapOf<String, ArrayList<NovelSearch>>()
    /**
     * Parallel cache of segmented words for the same keys as relatedResults, used to highlight
     * matches in related rows.
     */
    private val relatedSegments = mutableMapOf<String, ArrayList<String>>()
    /**
     * Every text change sets this to true, and a search result or suggestion response sets it to
     * false, so a related-word response that arrives after a search does not cover the results.
     */
    private var shouldShowRelated = true//标记是否显示关联结果

    private var resultRecycler: RefreshRecyclerview? = null
    private var resultAdapter: SearchResultAdapter? = null
    private var resultLayoutManager: LinearLayoutManager? = null
    /**
     * Grows across pages: onSearchResult appends to it, and only a new search, a back press from
     * results, or clearing history empties it.
     */
    private var searchResults = arrayListOf<NovelSearch>()
    /**
     * Replaced on every onSearchResult and read by the result and no-result adapters to colour
     * matching text.
     */
    private var segments = arrayListOf<String>()//分词结果

    private var emptyLayout: View? = null//未搜索到结果界面
    private var emptyTipsText: TextView? = null
    private var emptyListRecycler: RecyclerView? = null
    private var emptyAdapter: SearchEmptyAdapter? = null
    private var emptyLayoutManager: LinearLayoutManager? = null
    /**
     * Filled only by onSuggestionsLoaded and shown when a search finds nothing.
     */
    private var emptySearchResults = arrayListOf<NovelSearch>()

    private var historyLayout: View? = null
    private var historyRecycler: RecyclerView? = null
    private var historyAdapter: SearchHistoryAdapter? = null
    private var historyLayoutManager: LinearLayoutManager? = null
    private var emptyHistoryText: View? = null
    /**
     * Reassigned by refreshHistory; the history adapter reads this property at each call, so it
     * always sees the current list.
     */
    private var historyList = arrayListOf<String>()

    private var presenter: NovelSearchPresenter? = null

    private var keyword = ""//当前输入框关键字
    /**
     * Load-more reads this value instead of keyword, so text typed after a search does not change
     * which query further pages come from.
     */
    private var searchedKeyword = ""//当前结果列表对应的关键字
    /**
     * Holds the last page number the presenter returned; 0 means a fresh search, which shows the
     * loading state and asks for page 1.
     */
    private var page = 0
    /**
     * Set to 3 when a search starts from a history item.
     */
    private var searchSource = 0

    /**
     * Returns a fixed page id for this screen.
     */
    override val reportPageId: String get() {
        return "NovelSearchPage"
    }

    override fun onLoadingBack() {
        // Calls the PageStateListener2 default explicitly.
        super<PageStateView.PageStateListener2>.onLoadingBack()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // initView must run before refreshHistory, because refreshHistory reads the presenter that
        // initView creates.
        setContentView(LayoutRes2.activity_novel_search)
        initView()
        refreshHistory()
    }

    override fun onBack() {
        // Calls the PageStateListener2 default explicitly.
        super<PageStateView.PageStateListener2>.onBack()
    }

    /**
     * Handles the keyboard search action: an empty keyword shows an error toast, and otherwise the
     * same reset-and-search steps as the search button run.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(keyword)) {
                ToastHelper.showErrorToast("请输入搜索词")
            } else {
                // Resetting page to 0 and clearing old results makes doSearch request page 1 and
                // show the loading state, so the new results do not append to the previous query's
                // list.
                page = 0
                searchResults.clear()
                resultAdapter?.notifyDataSetChanged()
                InputMethodUtils.hideSoftInputFromActivity(this)
                doSearch()
            }
        }
        // Returns true for every action, so the listener reports every editor action as handled.
        true
    }

    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Runs on each edit. A non-empty keyword either shows the cached related list or hides the
        // panel and requests related words. An empty keyword hides every panel except history.
        override fun afterTextChanged(s: Editable) {
            // The adapter must exist here because the cached branch calls refreshFromKeyword on it
            // right away.
            ensureRelatedAdapter()
            shouldShowRelated = true
            // The key is trimmed, so "  abc " and "abc" use the same cache entry.
            keyword = s.toString().trim()
            if (!TextUtils.isEmpty(keyword)) {
                searchButton?.text = "搜索"
                clearButton?.visibility = View.VISIBLE
                if (relatedResults.containsKey(keyword)) {
                    relatedRecycler?.visibility = View.VISIBLE
                    relatedAdapter?.refreshFromKeyword()
                } else {
                    // The panel stays hidden until onSearchKeywordResult confirms the response
                    // matches the current keyword.
                    relatedRecycler?.visibility = View.GONE
                    presenter?.loadRelatedWords(keyword)
                }

            } else {
                searchButton?.text = "取消"
                clearButton?.visibility = View.GONE
                relatedRecycler?.visibility = View.GONE
                resultRecycler?.visibility = View.GONE
                emptyLayout?.visibility = View.GONE
                historyLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called when the result list scrolls to its end; it was registered in ensureResultAdapter.
     */
    private val loadListener = RefreshRecyclerview.LoadMoreListener {
        loadNextPage()
    }

    /**
     * Repeats the last search with the current keyword and page; when page is still 0 the loading
     * state shows again.
     */
    override fun onRetry() {
        super<PageStateView.PageStateListener2>.onRetry()
        doSearch()
    }

    /**
     * The four ensure methods build each adapter and its layout manager once and attach them to
     * their RecyclerView; later calls do nothing.
     */
    private fun ensureRelatedAdapter() {
        if (relatedAdapter == null) {
            relatedAdapter = SearchRelatedAdapter()
            relatedLayoutManager = MyLayoutManager(this)
            relatedLayoutManager?.orientation = RecyclerView.VERTICAL
            relatedRecycler?.adapter = relatedAdapter
            relatedRecycler?.layoutManager = relatedLayoutManager
        }
    }

    private fun ensureResultAdapter() {
        if (resultAdapter == null) {
            resultAdapter = SearchResultAdapter()
            resultLayoutManager = LinearLayoutManager(this)
            resultLayoutManager?.orientation = LinearLayoutManager.VERTICAL
            resultRecycler?.adapter = resultAdapter
            resultRecycler?.layoutManager = resultLayoutManager
            // Load-more is wired only when the result adapter is first created, so it starts after
            // the first search result arrives.
            resultRecycler?.setOnLoadListener(loadListener)
        }
    }

    private fun ensureEmptyAdapter() {
        if (emptyAdapter == null) {
            emptyAdapter = SearchEmptyAdapter()
            emptyLayoutManager = LinearLayoutManager(this)
            emptyLayoutManager?.orientation = LinearLayoutManager.VERTICAL
            emptyListRecycler?.adapter = emptyAdapter
            emptyListRecycler?.layoutManager = emptyLayoutManager
        }
    }

    private fun ensureHistoryAdapter() {
        if (historyAdapter == null) {
            historyAdapter = SearchHistoryAdapter()
            historyLayoutManager = LinearLayoutManager(this)
            historyLayoutManager?.orientation = LinearLayoutManager.VERTICAL
            historyRecycler?.adapter = historyAdapter
            historyRecycler?.layoutManager = historyLayoutManager
        }
    }

    /**
     * Reads the saved history from the presenter and hides the history panel when it is empty. The
     * adapter is created only once there is something to show.
     */
    private fun refreshHistory() {
        // The presenter must already exist here; initView creates it, and every call to this
        // method comes after initView.
        historyList = presenter?.getSearchHistory()!!
        if (historyList.size == 0) {
            historyLayout?.visibility = View.GONE
        } else {
            historyLayout?.visibility = View.VISIBLE
            ensureHistoryAdapter()
            historyAdapter?.notifyDataSetChanged()
        }
    }

    private fun initView() {
        searchEdit = findViewById(ViewIds.actionbar_edit)
        // Opens the keyboard on the search field after a 400 ms delay instead of straight away.
        searchEdit?.postDelayed({ showInputKeyBoard(searchEdit) }, 400)
        clearButton = findViewById(ViewIds.actionbar_clear)
        searchButton = findViewById(ViewIds.btn_actionbar_search)
        emptyLayout = findViewById(ViewIds.layout_empty)
        emptyTipsText = findViewById(ViewIds.empty_tips)
        emptyTipsText?.setTextColor(resources.getColor(ColorResources.text_color_9))
        pageStateView = findViewById(ViewIds.page_state)
        relatedRecycler = findViewById(ViewIds.related_recycler)
        resultRecycler = findViewById(ViewIds.result_recycler)
        emptyListRecycler = findViewById(ViewIds.empty_list)
        historyLayout = findViewById(ViewIds.history_layout)
        emptyHistoryText = findViewById(ViewIds.empty_history_text)
        historyRecycler = findViewById(ViewIds.history_recycler)


        // The watcher and action listener are attached before the presenter is created; a text
        // change before that point skips the presenter calls because they use safe calls.
        searchEdit?.addTextChangedListener(textWatcher)
        searchEdit?.setOnEditorActionListener(editorActionListener)
        presenter = NovelSearchPresenter(this)
        backButton = findViewById(ViewIds.search_bar_back)
        backButton?.visibility = View.VISIBLE
        val icon = findViewById<ThemeIcon>(ViewIds.search_bar_back_icon)
        // In the night theme the keyboard is hidden first and finish waits 200 ms; otherwise the
        // screen closes at once.
        backButton?.setOnClickListener {
            if (ThemeManager.isNightTheme()) {
                hideInputKeyBoard(searchEdit)
                searchEdit?.postDelayed({ finish() }, 200)
            } else {
                finish()
            }
        }
        clearButton?.setOnClickListener(this)
        searchButton?.setOnClickListener(this)
        emptyHistoryText?.setOnClickListener(this)
        pageStateView?.setPageStateClickListener(this)
        // The result list allows load-more but not pull-to-refresh.
        resultRecycler?.setRefreshEnable(false)
        resultRecycler?.setLoadMoreEnable(true)

        // Touching the result list hides the related panel. Returning false leaves the touch
        // unconsumed, so scrolling still works.
        resultRecycler?.setOnTouchListener { _, _ ->
            relatedRecycler?.visibility = View.GONE
            false
        }
    }

    /**
     * 空界面还原为首次打开的状态
     */
    override fun onBackPressed() {
        // Closes one panel per press, in this order: related, then results (history is then
        // reloaded), then the no-result panel. Only when none of them is visible does the activity
        // close.
        if (relatedRecycler?.visibility == View.VISIBLE) {
            relatedRecycler?.visibility = View.GONE
        } else if (resultRecycler?.visibility == View.VISIBLE) {
            resultRecycler?.visibility = View.GONE
            searchResults.clear()
            segments.clear()
            resultAdapter?.notifyDataSetChanged()
            refreshHistory()
        } else if (emptyLayout?.visibility == View.VISIBLE) {
            emptyLayout?.visibility = View.GONE
            emptySearchResults.clear()
            emptyAdapter?.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        InputMethodUtils.hideSoftInputFromActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes the presenter so pending callbacks stop when the screen is destroyed.
        presenter?.unsubscribe()
    }

    override fun onUserInteraction() {
        // Reports the interaction to the monitor before normal handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun loadNextPage() {
        // Asks for the page after the last one received, for the query that produced the list. For
        // example, after page 2 of "abc" it requests page 3 of "abc".
        presenter?.searchNovels(searchedKeyword, page + 1)
    }

    /**
     * 隐藏加载界面
     */
    private fun hideLoadingState() {
        pageStateView?.hideAllStates()
    }

    /**
     * 显示错误界面
     */
    private fun showError() {
        pageStateView?.showError(false)
    }

    // 显示加载中
    private fun showLoadingState() {
        pageStateView?.showLoading(false)
    }

    /**
     * Starts a search for the current keyword. It records the keyword as searchedKeyword, requests
     * page + 1, saves the keyword to history and reloads the history list. The loading state shows
     * only for a fresh search (page 0).
     */
    private fun doSearch() {
        if (page == 0) {
            showLoadingState()
        }
        searchedKeyword = keyword
        presenter?.searchNovels(keyword, page + 1)
        // The keyword is saved before refreshHistory reads the history back, so the new entry can
        // appear in the list.
        presenter?.saveSearchKeyword(keyword)
        refreshHistory()
    }

    /**
     * 搜索界面结果
     */
    override fun onSearchResult(
        segList: ArrayList<String>,
        list: ArrayList<NovelSearch>,
        pageNo: Int,
        noMore: Boolean
    ) {
        // Stops later related-word responses from reopening the related panel over these results.
        shouldShowRelated = false
        hideLoadingState()
        segments.clear()
        // Replaces the highlight words with this response's segmentation; the result rows bound
        // afterwards use them.
        segments.addAll(segList)
        page = pageNo
        relatedRecycler?.visibility = View.GONE
        historyLayout?.visibility = View.GONE
        resultRecycler?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE
        ensureResultAdapter()
        // Appends this page to any earlier pages. The list was cleared beforehand for a new
        // search, so page 1 starts empty.
        searchResults.addAll(list)
        resultRecycler?.notifyItemsInserted(list.size)
        resultRecycler?.setNoMore(noMore)
        val layout = resultRecycler?.footerView
        // When the first page is also the last, the footer is made invisible; in every other case
        // it stays visible.
        if (pageNo == 1 && noMore) {
            layout?.visibility = View.INVISIBLE
        } else {
            layout?.visibility = View.VISIBLE
        }
    }

    /**
     * 搜索界面更换页面
     */
    override fun onSearchPageChanged(pageNo: Int, state: Int) {
        // A state of 1 shows the error page.
        if (state == 1) {
            showError()
        }
        resultRecycler?.notifyItemsInserted(0)
    }

    /**
     * 无结果界面
     */
    override fun onSuggestionsLoaded(list: ArrayList<NovelSearch>) {
        // Shows the no-result panel with suggested novels and hides every other panel.
        shouldShowRelated = false
        hideLoadingState()
        relatedRecycler?.visibility = View.GONE
        resultRecycler?.visibility = View.GONE
        historyLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
        // Clearing segments here means suggestion rows bound afterwards have no coloured text
        // until a later onSearchResult fills segments again.
        segments.clear()
        resultAdapter?.notifyDataSetChanged()
        ensureEmptyAdapter()
        // Suggestions replace the previous list; emptySearchResults is also cleared on back or
        // when history is cleared.
        emptySearchResults.clear()
        emptySearchResults.addAll(list)
        emptyAdapter?.notifyDataSetChanged()
        // The no-result message is formatted with the current keyword.
        val spannableString =
            android.text.SpannableString(
                resources.getString(ReadEngineString.search_no_description, keyword)
            )
        // Colours the text from index 9 to 9 plus the keyword length. For example, a 4-character
        // keyword colours indices 9 to 13.
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity,
                    ThemeColors.getSupportColorGreen()
                )
            ), 9, 9 + keyword.length, 33
        )
        emptyTipsText?.text = spannableString
    }

    /**
     * Caches the related response under the keyword it was requested for, even when the user has
     * typed further since.
     */
    override fun onSearchKeywordResult(
        keyWord: String,
        segList: ArrayList<String>,
        list: ArrayList<NovelSearch>
    ) {
        hideLoadingState()
        relatedResults[keyWord] = list
        relatedSegments[keyWord] = segList
        // The panel is shown only when the response's keyword still matches the field and no
        // search result has arrived since the last edit. Without this check, slow responses for
        // earlier prefixes could show stale suggestions.
        if (this.keyword == keyWord && shouldShowRelated) {
            relatedRecycler?.visibility = View.VISIBLE
            ensureRelatedAdapter()
            relatedAdapter?.refreshFromKeyword()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.actionbar_clear -> {
                // Clearing the text goes through the text watcher's empty branch, which switches
                // back to the history panel.
                searchEdit?.setText("")
            }
            ViewIds.btn_actionbar_search -> {
                // The button's label decides what it does. With the search label set (the keyword
                // is non-empty), it runs the same reset-and-search steps as the keyboard action.
                // With any other label, it closes the screen in the same way as the back button.
                if (searchButton?.text == "搜索") {
                    page = 0
                    searchResults.clear()
                    resultAdapter?.notifyDataSetChanged()
                    InputMethodUtils.hideSoftInputFromActivity(this)
                    doSearch()
                } else {
                    if (ThemeManager.isNightTheme()) {
                        hideInputKeyBoard(searchEdit)
                        searchEdit?.postDelayed({ finish() }, 200)
                    } else {
                        finish()
                    }
                }
            }
            // Clears stored history and empties the history, result and suggestion lists. Panel
            // visibility is not changed here.
            ViewIds.empty_history_text -> {
                presenter?.clearSearchHistory()
                historyList.clear()
                historyAdapter?.notifyDataSetChanged()
                searchResults.clear()
                segments.clear()
                resultAdapter?.notifyDataSetChanged()
                emptySearchResults.clear()
                emptyAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Lists history keywords from historyList; tapping a row searches that keyword again.
     */
    inner class SearchHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return historyList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflates with a null parent, so the row is not attached to the list when it is
            // created.
            val view = LayoutInflater.from(activity).inflate(
                LayoutRes2.item_search_history, null
            )
            return HistoryHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as HistoryHolder
            bindHistoryItem(holder, historyList[position])
        }

        private fun bindHistoryItem(holder: HistoryHolder, historyText: String) {
            holder.keywordView.text = historyText
            holder.itemView.setOnClickListener(HistoryClickListener(historyText))
        }

        inner class HistoryClickListener(
            private val keyword: String
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // setText triggers the text watcher, which sets keyword and may start a related
                // request. The assignment below sets keyword directly before the search.
                searchEdit?.setText(keyword)
                this@NovelSearchActivity.keyword = keyword
                page = 0
                searchResults.clear()
                resultAdapter?.notifyDataSetChanged()
                InputMethodUtils.hideSoftInputFromActivity(activity)
                searchSource = 3
                doSearch()
            }
        }

        inner class HistoryHolder(item: View) : RecyclerView.ViewHolder(item) {
            val keywordView: TextView = item.findViewById(ViewIds.search_key)
        }
    }

    /**
     * 关联词语Adapter
     */
    inner class SearchRelatedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Both fields are null until refreshFromKeyword first runs, and getItemCount reports 0
         * while the list is null.
         */
        private var relatedList: ArrayList<NovelSearch>? = null
        private var segmentList: ArrayList<String>? = null

        override fun getItemCount(): Int {
            return relatedList?.size ?: 0
        }

        /**
         * Reloads both lists from the caches using the activity's current keyword, then redraws
         * everything.
         */
        fun refreshFromKeyword() {
            relatedList = relatedResults[keyword]
            segmentList = relatedSegments[keyword]
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(this@NovelSearchActivity).inflate(
                LayoutRes2.item_hint_keyword, null
            )
            return NovelHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as NovelHolder
            bindRelatedItem(holder, relatedList!![position])
        }

        private fun bindRelatedItem(holder: NovelHolder, search: NovelSearch) {
            if (!TextUtils.isEmpty(search.title)) {
                holder.titleView.visibility = View.VISIBLE
                val spannableString = SpannableStringBuilder(search.title)
                var needSetSpanBold = false
                // Colours each occurrence of each segmented word. A title with no match is shown
                // as plain text, not as a span builder.
                for (word in segmentList!!) {
                    if (search.title.contains(word)) {
                        val indexList = findAllIndices(search.title, word)
                        for (indexOf1 in indexList) {
                            val colorSpan = ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    ThemeColors.getSupportColorGreen()
                                )
                            )
                            spannableString.setSpan(
                                colorSpan,
                                indexOf1,
                                indexOf1 + word.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        needSetSpanBold = true
                    }
                }
                if (needSetSpanBold) {
                    holder.titleView.text = spannableString
                } else {
                    holder.titleView.text = search.title
                }
            } else {
                holder.titleView.visibility = View.GONE
            }

            // Handles detail the same way as the title; rows with an empty detail hide that line.
            if (!TextUtils.isEmpty(search.detail)) {
                holder.authorView.visibility = View.VISIBLE
                val spannableString = SpannableStringBuilder(search.detail)
                var needSetSpanBold = false
                for (word in segmentList!!) {
                    if (search.detail?.contains(word)!!) {
                        val indexList = findAllIndices(search.detail ?: "", word)
                        for (indexOf1 in indexList) {
                            val colorSpan = ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    ThemeColors.getSupportColorGreen()
                                )
                            )
                            spannableString.setSpan(
                                colorSpan,
                                indexOf1,
                                indexOf1 + word.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        needSetSpanBold = true
                    }
                }
                if (needSetSpanBold) {
                    holder.authorView.text = spannableString
                } else {
                    holder.authorView.text = search.detail
                }
            } else {
                holder.authorView.visibility = View.GONE
            }
            holder.itemView.setOnClickListener(RelatedClickListener(search))
        }

        /**
         * Opens the detail screen for the tapped novel.
         */
        inner class RelatedClickListener(private val info: NovelSearch) : View.OnClickListener {
            override fun onClick(v: View?) {
                NovelDetailActivity.start(activity, info.novelId)
            }
        }

        inner class NovelHolder(item: View) : RecyclerView.ViewHolder(item) {
            val titleView: TextView = item.findViewById(ViewIds.keyword)
            val authorView: TextView = item.findViewById(ViewIds.author)
        }
    }

    /**
     * 搜索结果Adapter
     */
    inner class SearchResultAdapter : HeaderAndFooterAdapter() {
        private val NOVEL_VIEW_TYPE = 1

        override fun getItemCount(): Int {
            // There are always two extra slots. For example, three results give five items.
            return searchResults.size + 2//add header and footer
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                // Header positions get type 100 and footer positions get type 101; all other
                // positions are novel rows.
                isHeaderPosition(position) -> 100
                isFooterPosition(position) -> 101
                else -> NOVEL_VIEW_TYPE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                100 -> {
                    createHeaderAndFooterViewHolder(headerView)
                }
                101 -> {
                    createHeaderAndFooterViewHolder(footerView)
                }
                else -> {
                    val view = LayoutInflater.from(this@NovelSearchActivity).inflate(
                        LayoutRes2.layout_novel_search_result,
                        null
                    )
                    NovelHolder(view)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only novel rows are bound here; header and footer holders are left as they are.
            if (getItemViewType(position) == NOVEL_VIEW_TYPE) {
                holder as NovelHolder
                bindNovelItem(holder, getNovelAt(position))
            }
        }


        fun getNovelAt(position: Int): NovelSearch {
            // When a header exists, adapter positions are shifted by one. For example, position 1
            // maps to searchResults[0].
            return if (headerView == null) searchResults[position] else searchResults[position - 1]
        }

        private fun bindNovelItem(holder: NovelHolder, search: NovelSearch) {
            ImageLoader2.getInstance().load(
                this@NovelSearchActivity,
                search.pic,
                holder.novelItem.cover
            )
            val spannableData = SpannableStringBuilder(search.title)
            var spannableChanged = false
            // Unlike the no-result adapter, this adapter colours every occurrence of each word.
            // For example, with "ab" in "abab", both index 0 and index 2 are coloured.
            for (word in segments) {//逻辑和搜索词一样
                if (search.title.contains(word)) {
                    val indexList = findAllIndices(search.title, word)
                    for (indexOf1 in indexList) {
                        val colorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    ThemeColors.getSupportColorGreen()
                                )
                            )
                        spannableData.setSpan(
                            colorSpan,
                            indexOf1,
                            indexOf1 + word.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                    spannableChanged = true
                }
            }
            val title = holder.novelItem.title
            if (spannableChanged) {
                title?.text = spannableData
            } else {
                title?.text = search.title
            }
            title?.maxLines = 2

            if (TextUtils.isEmpty(search.author)) {
                holder.novelItem.msg1?.visibility = View.GONE
            } else {
                holder.novelItem.msg1?.visibility = View.VISIBLE
                // The author line has a 3-character prefix, so each match index is shifted by 3.
                // For example, author "xy" with word "y" at index 1 colours 4 to 5.
                val spannableString = SpannableStringBuilder("作者：${search.author}")
                var needSetSpanBold = false
                for (word in segments) {
                    if (search.author.contains(word)) {
                        val indexList = findAllIndices(search.author, word)
                        for (indexOf1 in indexList) {
                            val colorSpan = ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    ThemeColors.getSupportColorGreen()
                                )
                            )
                            spannableString.setSpan(
                                colorSpan,
                                indexOf1 + 3,
                                indexOf1 + 3 + word.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        needSetSpanBold = true
                    }
                }
                val msg1 = holder.novelItem.msg1
                if (needSetSpanBold) {
                    msg1?.text = spannableString
                } else {
                    msg1?.text = "作者：${search.author}"
                }
            }
            if (TextUtils.isEmpty(search.tags)) {
                holder.novelItem.msg2?.visibility = View.GONE
            } else {
                holder.novelItem.msg2?.visibility = View.VISIBLE
                val spannableString = SpannableStringBuilder(search.tags)
                var needSetSpanBold = false
                for (word in segments) {
                    if (search.tags.contains(word)) {
                        val indexList = findAllIndices(search.tags, word)
                        for (indexOf1 in indexList) {
                            val colorSpan = ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    ThemeColors.getSupportColorGreen()
                                )
                            )
                            spannableString.setSpan(
                                colorSpan,
                                indexOf1,
                                indexOf1 + word.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        needSetSpanBold = true
                    }
                }
                val msg2 = holder.novelItem.msg2
                if (needSetSpanBold) {
                    msg2?.text = spannableString
                } else {
                    msg2?.text = search.tags
                }
            }

            // Any finishState other than 2 uses the first chapter-count format; only 2 uses the
            // second.
            val msg = if (search.finishState != 2) {
                "更新到第${search.lastSeqno}章"
            } else {
                "已完结 共${search.lastSeqno}章"
            }
            holder.novelItem.msg3?.text = msg
            holder.novelItem.setOnClickListener(ResultClickListener(search))
        }

        inner class ResultClickListener(private val info: NovelSearch) : View.OnClickListener {
            override fun onClick(v: View?) {
                NovelDetailActivity.start(activity, info.novelId)
            }
        }

        inner class NovelHolder(item: View) : RecyclerView.ViewHolder(item) {
            val novelItem: VerticalList = item.findViewById(ViewIds.item)
        }
    }

    /**
     * 空界面 Adapter
     */
    inner class SearchEmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return emptySearchResults.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(this@NovelSearchActivity).inflate(
                LayoutRes2.layout_novel_search_result, null
            )
            return NovelHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as NovelHolder
            bindEmptyItem(holder, emptySearchResults[position])
        }

        private fun bindEmptyItem(holder: NovelHolder, search: NovelSearch) {
            ImageLoader2.getInstance().load(
                this@NovelSearchActivity,
                search.pic,
                holder.novelItem.cover
            )
            val spannableData = SpannableStringBuilder(search.title)
            var spannableChanged = false
            // Colours only the first occurrence of each word, because it uses a single indexOf
            // instead of findAllIndices.
            for (word in segments) {
                if (search.title.contains(word)) {
                    val indexOf = search.title.indexOf(word)
                    spannableData.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                ThemeColors.getSupportColorGreen()
                            )
                        ),
                        indexOf, indexOf + word.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannableChanged = true
                }
            }
            val title = holder.novelItem.title
            if (spannableChanged) {
                title?.text = spannableData
            } else {
                title?.text = search.title
            }
            title?.maxLines = 2

            if (TextUtils.isEmpty(search.author)) {
                holder.novelItem.msg1?.visibility = View.GONE
            } else {
                holder.novelItem.msg1?.visibility = View.VISIBLE
                val spannableString = SpannableStringBuilder("作者：${search.author}")
                var needSetSpanBold = false
                for (word in segments) {
                    if (search.author.contains(word)) {

                        // Adds the 3-character author prefix to the index of the first occurrence
                        // within the author.
                        val indexOf11 = 3 + search.author.indexOf(word)
                        val colorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                ThemeColors.getSupportColorGreen()
                            )
                        )
                        spannableString.setSpan(
                            colorSpan, indexOf11, indexOf11 + word.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        needSetSpanBold = true

                    }
                }
                val msg1 = holder.novelItem.msg1
                if (needSetSpanBold) {
                    msg1?.text = spannableString
                } else {
                    msg1?.text = "作者：${search.author}"
                }
            }
            if (TextUtils.isEmpty(search.tags)) {
                holder.novelItem.msg2?.visibility = View.GONE
            } else {
                holder.novelItem.msg2?.visibility = View.VISIBLE
                val spannableString = SpannableStringBuilder(search.tags)
                var needSetSpanBold = false
                for (word in segments) {
                    if (search.tags.contains(word)) {
                        // Colours only the first occurrence of each word in the tags.
                        val indexOf11 = search.tags.indexOf(word)
                        val colorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                ThemeColors.getSupportColorGreen()
                            )
                        )
                        spannableString.setSpan(
                            colorSpan, indexOf11, indexOf11 + word.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        needSetSpanBold = true

                    }
                }
                val msg2 = holder.novelItem.msg2
                if (needSetSpanBold) {
                    msg2?.text = spannableString
                } else {
                    msg2?.text = search.tags
                }
            }

            // Uses the same finishState rule as the result rows: 2 selects the second text, any
            // other value selects the first.
            val msg = if (search.finishState != 2) {
                "更新到第" + search.lastSeqno + "章"
            } else {
                "已完结 共" + search.lastSeqno + "章"
            }
            holder.novelItem.msg3?.text = msg
            holder.novelItem.setOnClickListener(EmptyClickListener(search))
        }

        inner class EmptyClickListener(private val info: NovelSearch) : View.OnClickListener {
            override fun onClick(v: View?) {
                NovelDetailActivity.start(activity, info.novelId)
            }
        }

        inner class NovelHolder(item: View) : RecyclerView.ViewHolder(item) {
            val novelItem: VerticalList = item.findViewById(ViewIds.item)
        }
    }

    //查找包含元素elem的所有的索引
    private fun findAllIndices(text: String, elem: String): java.util.ArrayList<Int> {
        // Collects every start index of elem in text. Each search resumes one character after the
        // previous match, so overlapping matches count. For example, "aaa" with "aa" gives [0, 1],
        // and no match gives an empty list.
        var elemIndex = text.indexOf(elem)
        val indexList = java.util.ArrayList<Int>()
        while (elemIndex != -1) {
            indexList.add(elemIndex)
            elemIndex = text.indexOf(elem, elemIndex + 1)
        }
        return indexList
    }

    companion object {
        /**
         * Opens this screen from the given activity with a plain intent that carries no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, NovelSearchActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
