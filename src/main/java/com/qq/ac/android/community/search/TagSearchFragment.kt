/*
 * Runs a tag search screen: it shows history and recommended tags, searches as the user types, and
 * switches between that tag area and a result list or an empty view. Typed text goes to the view
 * model's search, whose LiveData answer reaches updateSearchView; answers for a keyword other than
 * the current text are dropped. The adapters hold no data of their own and read the view model's
 * LiveData values each time they count or bind, so observers only need to call
 * notifyDataSetChanged. hasSearched and pendingKeyword track result mode and a delayed search
 * report, and keyboard checks decide whether touches and back presses go through.
 */
package com.qq.ac.android.community.search

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog2.JumpHelper

import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.CommonRecyclerAdapter
import com.qq.ac.android.community.publish.tag.customview.PostTagSelectView
import com.qq.ac.android.community.publish.tag.customview.TagLayout
import com.qq.ac.android.community.publish.tag.fragment.TagTouchHandler
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.community.search.repository.TagSearchRepository
import com.qq.ac.android.community.search.viewmodel.TagSearchViewModel
import com.qq.ac.android.community.search.viewmodel.TagSearchViewModelFactory
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.tencent.mobileqq.pandora.Pandora

import kotlin.math.abs

/**
 * Through canHandleTouch and dispatchTouchEvent, drags and back presses first hide the soft
 * keyboard or leave result mode.
 */
class TagSearchFragment : ComicBaseFragment(), TagTouchHandler {
    private var viewModel: TagSearchViewModel? = null
    private var historyTitle: TextView? = null
    private var historyLayout: TagLayout? = null
    private var emptyView: TextView? = null
    private var searchResult: RecyclerView? = null
    private var recommendAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var searchAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var historyAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var searchContainer: View? = null
    private var searchEdit: EditText? = null
    private var clearButton: View? = null
    private var recommendTitle: TextView? = null
    private var recommendLayout: TagLayout? = null
    private var backButton: View? = null
    /**
     * True while the result list or empty view is shown; canHandleTouch uses it to turn a back
     * press into a return to the tag area.
     */
    private var hasSearched = false
    /**
     * Keyword of the last non-empty result, kept until the user leaves the results, then reported
     * under searchModId and reset.
     */
    private var pendingKeyword = ""
    /**
     * Y of the last ACTION_DOWN, used to measure how far a drag has moved.
     */
    private var touchStartY = 0F

    /**
     * These ids go out as event types in reports; historyModId is also the key for the one-time
     * history exposure report.
     */
    private val historyModId = "history"
    private val recommendModId = "recommend"
    private val searchModId = "search"
    private val emptyModId = "empty"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.fragment_tag_search, null)
    }

    override fun onResume() {
        super.onResume()
        // When the fragment comes back with history already loaded, the history exposure is
        // reported here, because the observer may not fire again.
        if ((viewModel?.historyLiveData?.value?.size ?: 0) > 0) {
            reportShowOnce()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        // Runs after setupView so the adapters exist before any observer calls
        // notifyDataSetChanged; the observers use viewLifecycleOwner, which is only valid once the
        // view exists.
        initViewModel()
        // Both lists load only when NetworkStateManager says the network is connected; otherwise
        // both sections stay as the LiveData left them.
        refreshIfLoggedIn()
    }

    private fun setupView(view: View) {
        bindViews(view)
        bindClickListeners()
        initRecyclerViews()
        emptyView?.let { emptyText ->
            try {
                val format = emptyText.context.resources.getString(StringResourceIds.tag_search_empty)
                // The string is formatted with no arguments, and the result is parsed as HTML so
                // markup in the resource styles the empty text.
                emptyText.text = Html.fromHtml(String.format(format))
            } catch (e: Resources.NotFoundException) {
                // missing resource: leave the text unchanged
            }
        }
        searchEdit?.setHint(StringResourceIds.tag_search_hint)
        // This watcher is the only place a search starts.
        searchEdit?.addTextChangedListener(createSearchTextWatcher())
        NavHostFragment.findNavController(this)
    }

    private fun bindViews(view: View) {
        recommendTitle = view.findViewById(ViewIds.recommend_txt)
        recommendLayout = view.findViewById(ViewIds.recommend_recycler)
        historyTitle = view.findViewById(ViewIds.history_txt)
        historyLayout = view.findViewById(ViewIds.history_recycler)
        searchContainer = view.findViewById(ViewIds.search_container)
        searchResult = view.findViewById(ViewIds.search_result)
        emptyView = view.findViewById(ViewIds.search_empty)
        searchEdit = view.findViewById(ViewIds.edt_search)
        clearButton = view.findViewById(ViewIds.del_search)
        backButton = view.findViewById(ViewIds.back)
    }

    private fun bindClickListeners() {
        emptyView?.setOnClickListener(this::onMoreClick)
        backButton?.setOnClickListener(this::onBackClick)
        clearButton?.setOnClickListener(this::onClearClick)
    }

    /**
     * Opens the tag index page and reports the typed text under the empty module, then clears the
     * input and goes back to the tag area.
     */
    private fun onMoreClick(view: View?) {
        JumpHelper.openWeexPage(
            activity, "", "sociality/tag/index", ""
        )
        // The text is read before it is cleared below; otherwise the report would carry an empty
        // string.
        val text = searchEdit?.text?.toString()
        reportTagEvent(emptyModId, "more", text)
        // Clearing fires the watcher, which also calls showSearchContainer; by the second call
        // pendingKeyword is already empty, so the search module is not reported twice.
        searchEdit?.setText("")
        showSearchContainer()
    }

    private fun onBackClick(view: View?) {
        // The activity finishes only when canHandleTouch returns true, that is, with the keyboard
        // hidden and no result shown.
        if (canHandleTouch()) {
            activity?.finish()
        }
    }

    private fun onClearClick(view: View?) {
        searchEdit?.setText("")
        showSearchContainer()
    }

    private fun createSearchTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text hides the clear button and returns to the tag area; any other text
                // shows the button and starts a search.
                if (charSequence != null && charSequence.isEmpty()) {
                    clearButton?.visibility = View.GONE
                    showSearchContainer()
                } else {
                    clearButton?.visibility = View.VISIBLE
                    // Every change starts a search, so several can be in flight; updateSearchView
                    // keeps only the answer for the current text.
                    viewModel?.search(charSequence!!.toString())
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same view model and its LiveData values outlive a
        // recreated view.
        viewModel =
            ViewModelProvider(this, TagSearchViewModelFactory()).get(TagSearchViewModel::class.java)
        observeHistory()
        observeRecommend()
        observeSearch()
    }

    private fun refreshIfLoggedIn() {
        if (NetworkStateManager.getInstance().isConnected) {
            loadHistoryTags()
            loadRecommendTags()
        }
    }

    private fun observeHistory() {
        viewModel?.historyLiveData?.observe(viewLifecycleOwner) { tagDetails ->
            updateHistoryView(
                tagDetails
            )
        }
    }

    /**
     * Null and empty lists both hide the history section.
     */
    private fun updateHistoryView(tagDetails: ArrayList<TagDetail>?) {
        if ((tagDetails?.size ?: 0) > 0) {
            historyTitle?.visibility = View.VISIBLE
            historyLayout?.visibility = View.VISIBLE
            // The adapter reads historyLiveData directly, so a refresh is all it needs.
            historyAdapter?.notifyDataSetChanged()
            reportShowOnce()
        } else {
            historyTitle?.visibility = View.GONE
            historyLayout?.visibility = View.GONE
        }
    }

    private fun reportShowOnce() {
        // Reports the history module only when checkIsNeedReport allows it, then records the id
        // with addAlreadyReportId; both onResume and the history observer call this.
        if (checkIsNeedReport(historyModId)) {
            reportModule(historyModId)
            addAlreadyReportId(historyModId)
        }
    }

    private fun observeRecommend() {
        viewModel?.recommendLiveData?.observe(viewLifecycleOwner) { tagDetails ->
            updateRecommendView(
                tagDetails
            )
        }
    }

    /**
     * Same visibility rule as history, but with no exposure report.
     */
    private fun updateRecommendView(tagDetails: ArrayList<TagDetail>?) {
        if ((tagDetails?.size ?: 0) > 0) {
            recommendTitle?.visibility = View.VISIBLE
            recommendLayout?.visibility = View.VISIBLE
            recommendAdapter?.notifyDataSetChanged()
        } else {
            recommendTitle?.visibility = View.GONE
            recommendLayout?.visibility = View.GONE
        }
    }

    private fun observeSearch() {
        viewModel?.searchLiveData?.observe(viewLifecycleOwner) { stringArrayListPair ->
            updateSearchView(
                stringArrayListPair
            )
        }
    }

    private fun updateSearchView(stringArrayListPair: Pair<String, ArrayList<TagDetail>?>?) {
        if (stringArrayListPair == null) {
            return
        }
        // Example: the user types "ab", then "abc"; if the answer for "ab" comes last, "ab" !=
        // "abc" and it is ignored, so the list never shows stale results.
        val keyWord = searchEdit?.text?.toString()
        if (stringArrayListPair.first != keyWord) {
            return
        }
        val list = stringArrayListPair.second
        // A null or empty list shows the empty view for this keyword.
        if (list != null && !list.isEmpty()) {
            showResultOrEmpty(false, stringArrayListPair.first)
            searchAdapter?.notifyDataSetChanged()
        } else {
            showResultOrEmpty(true, stringArrayListPair.first)
        }
    }

    private fun initRecyclerViews() {
        // The adapters must exist before they are attached below; the history and recommend init
        // functions also attach their own adapter.
        initRecommendAdapter()
        initHistoryAdapter()
        initSearchAdapter()
        recommendLayout?.setAdapter(recommendAdapter)
        historyLayout?.setAdapter(historyAdapter)
        searchResult?.layoutManager = LinearLayoutManager(activity)
        searchResult?.adapter = searchAdapter
    }

    private fun initSearchAdapter() {
        searchAdapter = CommonRecyclerAdapter {
            onGetLayoutResource = { LayoutIds.item_tag_search }
            // The count comes from the second half of searchLiveData's current pair, or 0 before
            // any result.
            onGetItemCount = { viewModel?.searchLiveData?.value?.second?.size ?: 0 }
            onBind = { itemView, index, item, _, holder ->
                val tv: TextView = itemView.findViewById(ViewIds.tag)
                val participateTv: TextView = itemView.findViewById(
                    ViewIds.participate
                )
                val workTv: TextView = itemView.findViewById(ViewIds.work)
                tv.text = "# " + item?.title
                if (item?.userCountText == "0") {
                    participateTv.visibility = View.GONE
                } else {
                    participateTv.visibility = View.VISIBLE
                    participateTv.text = item?.userCountText + "参与"
                }
                if (item?.isComic() == true) {
                    workTv.visibility = View.VISIBLE
                } else {
                    workTv.visibility = View.GONE
                }
                itemView.setOnClickListener {
                    // A tap moves the tag to the front of the local history at once, opens its
                    // detail page, saves it through addHistory, reports the current keyword, and
                    // finally clears the input so the watcher returns to the tag area.
                    if (item != null) {
                        moveTagToHistoryTop(item, item)
                        JumpHelper.openTagDetail(activity, item.tagId, null)
                        viewModel?.addHistory(item)
                        // Read before setText("") below, so the report keeps the searched keyword.
                        val keyWord = searchEdit?.text?.toString()
                        reportTagEvent(searchModId, "tag", keyWord)
                        searchEdit?.setText("")
                    }
                }
                var params = itemView.layoutParams as? ViewGroup.MarginLayoutParams
                if (params == null) {
                    params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                if (index == (viewModel?.searchLiveData?.value?.second?.size ?: 0) - 1) {
                    params.bottomMargin = ScreenUtils.dpToPx(24F)
                } else {
                    params.bottomMargin = 0
                }
                itemView.layoutParams = params
            }
            onGetData = { i -> viewModel?.searchLiveData?.value?.second?.get(i) }
        }
    }

    private fun initHistoryAdapter() {
        historyAdapter = CommonRecyclerAdapter {
            onGetLayoutResource = { LayoutIds.item_tag_selected }
            onGetItemCount = { viewModel?.historyLiveData?.value?.size ?: 0 }
            onBind = { itemView, index, item, _, holder ->
                val tagView = itemView.findViewById<PostTagSelectView>(ViewIds.txt)
                tagView.canDel = false
                tagView.setSelected(false)
                tagView.setText(item?.title)
                tagView.setOnClickListener {
                    if (item != null) {
                        JumpHelper.openTagDetail(activity, item.tagId, null)
                        // Reported with "history" as both event type and category, and no extra
                        // value.
                        reportTagEvent(historyModId, historyModId)
                    }
                }
            }
            onGetData = { i -> viewModel?.historyLiveData?.value?.get(i) }
        }
        historyLayout?.setAdapter(historyAdapter)
    }

    private fun initRecommendAdapter() {
        recommendAdapter = CommonRecyclerAdapter {
            onGetLayoutResource = { LayoutIds.item_tag_selected }
            onGetItemCount = { viewModel?.recommendLiveData?.value?.size ?: 0 }
            onBind = { itemView, index, item, _, holder ->
                val tagView = itemView.findViewById<PostTagSelectView>(ViewIds.txt)
                tagView.canDel = false
                tagView.setSelected(false)
                tagView.setText(item?.title)
                tagView.setOnClickListener {
                    if (item != null) {
                        JumpHelper.openTagDetail(activity, item.tagId, null)
                        // Same reporting pattern as history, using the recommend id.
                        reportTagEvent(recommendModId, recommendModId)
                    }
                }
            }
            onGetData = { i -> viewModel?.recommendLiveData?.value?.get(i) }
        }
        // Sets the adapter through the property, while initRecyclerViews also attaches it through
        // setAdapter.
        recommendLayout?.adapter = recommendAdapter
    }

    private fun showResultOrEmpty(isEmpty: Boolean, keyWord: String) {
        // Result mode starts here; the tag area is hidden for both outcomes.
        hasSearched = true
        if (isEmpty) {
            searchResult?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            // An empty result is reported at once with its keyword.
            reportModule(emptyModId, keyWord)
        } else {
            searchResult?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            // A non-empty result is not reported yet; showSearchContainer reports it when the user
            // leaves the results.
            pendingKeyword = keyWord
        }
        searchContainer?.visibility = View.GONE
    }

    private fun showSearchContainer() {
        // Leaves result mode, so canHandleTouch lets back presses through again.
        hasSearched = false
        searchResult?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        searchContainer?.visibility = View.VISIBLE
        // Example: results for "abc" were shown, so pendingKeyword is "abc"; returning here
        // reports the search module with "abc" once and resets it.
        if (!TextUtils.isEmpty(pendingKeyword)) {
            reportModule(searchModId, pendingKeyword)
            pendingKeyword = ""
        }
    }

    private fun loadHistoryTags() {
        viewModel?.loadHistory()
    }

    private fun loadRecommendTags() {
        viewModel?.loadRecommend()
    }

    /**
     * Fixed page id for this screen.
     */
    override val reportPageId: String get() {
        return "SearchTagPage"
    }

    /**
     * Records where a touch starts; a drag of more than 10dp while the keyboard is up hides the
     * keyboard and returns false, and every other event returns true.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                // The 10dp threshold keeps small finger movements from hiding the keyboard.
                if (abs(ev.y - touchStartY) > ScreenUtils.dpToPx(10F)) {
                    val window = requireActivity().window
                    val screenHeight = window.decorView.height
                    val rect = Rect()
                    window.decorView.getWindowVisibleDisplayFrame(rect)
                    // the soft keyboard counts as shown when the visible frame ends above 2/3 of the window
                    if (screenHeight * (2 / 3f) > rect.bottom) {
                        val windowToken = searchEdit?.windowToken
                        // With no window token the keyboard is not hidden, but false is still
                        // returned.
                        if (windowToken != null) (Pandora.getSystemService(
                            requireActivity(),
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager)
                            .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        return false
                    }
                }
            }

            else -> {}
        }
        return true
    }

    /**
     * Three outcomes: keyboard up hides it and returns false; result mode returns to the tag area
     * and returns false; otherwise returns true.
     */
    override fun canHandleTouch(): Boolean {
        val window = requireActivity().window
        val screenHeight = window.decorView.height
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // Same keyboard test as in dispatchTouchEvent.
        if (screenHeight * (2 / 3f) > rect.bottom) {
            val windowToken = searchEdit?.windowToken
            if (windowToken != null) (Pandora.getSystemService(
                requireContext(),
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            return false
        } else if (hasSearched) {
            showSearchContainer()
            // The watcher sees the cleared text and calls showSearchContainer a second time; this
            // is harmless because pendingKeyword is already empty.
            searchEdit?.setText("")
            return false
        }
        return true
    }

    /**
     * Click report: modId is the event type, elementId the category and eventParam the extra
     * value.
     */
    private fun reportTagEvent(modId: String?, elementId: String? = null, eventParam: String? = null) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(elementId)
                .withExts(eventParam)
        )
    }

    /**
     * Module exposure report: modId is the event type, with an optional extra value such as the
     * keyword.
     */
    fun reportModule(modId: String, ext: String? = null) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withExts(ext)
        )
    }

    /**
     * Moves the tapped tag to the front of the history list, keeping at most
     * TagSearchRepository.getMaxSize() entries. It edits the list held by the LiveData, then reassigns
     * it at the end so observers run.
     */
    private fun moveTagToHistoryTop(item: TagDetail?, historyTag: TagDetail) {
        val list = viewModel?.historyLiveData?.value
        val old =
            list?.firstOrNull { tagDetail: TagDetail -> tagDetail.tagId == item?.tagId }
        if (old != null) {
            list?.remove(old)
        }
        // Example with a limit of 10: a new tag with 10 entries present drops index 9, then the
        // insert brings the list back to 10.
        if (list?.size == TagSearchRepository.getMaxSize()) {
            list.removeAt(TagSearchRepository.getMaxSize() - 1)
        }
        list?.add(0, historyTag)
        // Setting the same list instance again still notifies observers, so updateHistoryView
        // refreshes the history adapter.
        viewModel?.historyLiveData?.value = list
    }
}
