/*
 * Drives the comic tab of the bookshelf. It builds a six-column grid list, a horizontal strip and
 * a vertical panel of filter options, a sort selector, an edit bar and a push-notification switch,
 * then renders whatever the shared BookShelfComicModel publishes. Views are built in onCreateView
 * through initViews. Only afterwards does onViewCreated attach the LiveData observers and set the
 * initial sort, so every observer can assume the views exist. User actions such as refresh,
 * paging, sorting, filtering and deletion go to the model, and the results come back through
 * LiveData into showDataList, showEmpty, showError, showLoading or the recommendation path. The
 * needRefreshComeBack flag, set by adapter callbacks and EventBus events, is read in onShow to
 * choose between a full refresh and a plain data request.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.SimpleColorFilter
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bookshelf.comic.BookShelfComicAdapter
import com.qq.ac.android.bookshelf.comic.guid.GuidFragment
import com.qq.ac.android.bookshelf.comic.request.BookShelfComicModel
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicPushStatus
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfCyreVik
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfItem
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroup
import com.qq.ac.android.bookshelf.comic.request.bean.RecommendEmpty
import com.qq.ac.android.bookshelf.comic.request.bean.RecommendTitle
import com.qq.ac.android.bookshelf.comic.view.delegate.GroupDelegate
import com.qq.ac.android.bookshelf.view.BookshelfEditView
import com.qq.ac.android.databinding.BookshelfComicLayoutBinding
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.library.manager.LocalBroadcastHelper
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.setting.view.PrivacySwitchButton
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.AppPreferences as PreferenceHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPixels
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.BookShelfFragment
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.fragment.base.HomeBaseFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import drawable.RoundRectDrawable
import app.event3.ComicCollectStateChange
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData
import app.event3.LoginEvent
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import com.qq.ac.android.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tips.PushTipsPopup
import toast.ToastUtil2
import kotlin.Pair
import kotlin.Triple

class BookShelfComicFragment : HomeBaseFragment(), View.OnClickListener {
    /**
     * These are the only sort keys accepted from preferences in onViewCreated. Any other stored
     * value falls back to "collect_time".
     */
    private val tabKeys = arrayOf("collect_time", "follow_comic")

    private lateinit var sortView: BookShelfComicSortView
    private var swipeRefreshRecycler: SwipRefreshRecyclerView? = null
    private lateinit var comicRecycler: RefreshRecyclerview
    private var noLoginLayout: ConstraintLayout? = null
    private var goLoginView: View? = null

    private var pageStateView: PageStateView? = null
    /**
     * This flag is set by the adapter's onDataChanged callback and by the collect-state and
     * home-refresh events. onShow consumes and clears it, running doRefresh(true) instead of a
     * plain data request.
     */
    private var needRefreshComeBack: Boolean = false
    private var deleteDialog: CommonDialog? = null
    lateinit var editView: BookshelfEditView

    lateinit var filterHorizontalV2: ViewGroup
    lateinit var leakMask2: View
    lateinit var leakOptionV2: SortRecycleView
    lateinit var filterTxtV2: TextView
    lateinit var filterRecycleV2: SortRecycleView
    lateinit var filterVerticalV2: ViewGroup

    lateinit var clPushSwitch: View
    lateinit var btnPushSwitch: PrivacySwitchButton
    /**
     * This is uninitialized until refreshSortAndFilter or updateSortList runs with a non-empty
     * sort list. onPairStateChanged checks isInitialized, while onSortChanged assumes it is
     * already set.
     */
    private lateinit var selectedSortItem: SortItem
    private lateinit var gridManager: GridLayoutManager
    /**
     * The owner is the parent fragment, not this one, so every fragment that asks that same parent
     * for this model class gets the same instance and the same LiveData.
     */
    val model: BookShelfComicModel by lazy {
        ViewModelProvider(requireParentFragment(), ShareViewModelFactory.instance)
            .get(BookShelfComicModel::class.java)
    }
    private val groupDelegate: GroupDelegate = GroupDelegate(this)
    private var pushTips: PushTipsPopup? = null

    private val binding by lazy { BookshelfComicLayoutBinding.inflate(LayoutInflater.from(requireContext())) }
    private val editListener = object : BookshelfEditView.BookshelfEditListener {
        // The order of the checks is network first, then selection, then a confirmation dialog.
        // The actual removal only happens in deleteListener once the user confirms.
        override fun onDelete() {
            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                ToastUtil2.showWarningToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
            } else {
                if (adapter?.hasSelection() == false) {
                    ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.bookshelf_delete_no_selected))
                } else {
                    deleteDialog = DialogHelper.createConfirmDeleteWorkDialog(activity, deleteListener)
                    deleteDialog?.show()
                }
            }
            // This click is reported on every path through onDelete, including when there is no
            // network or nothing is selected.
            ReportUtil.reportClick(
                BeaconReportBuilder()
                    .withPageInfoFrom(this@BookShelfComicFragment)
                    .withCategory("cancel")
                    .withEventLabel("cancel")
            )
        }

        override fun onSelectAll() {
            selectAllItems()
            ReportUtil.reportClick(BeaconReportBuilder()
                .withPageInfoFrom(this@BookShelfComicFragment)
                .withCategory("select_all")
                .withEventLabel("select_all")
            )
        }
    }

    /**
     * A pull-to-refresh clears the model's filter cache. The page-state retry below calls
     * doRefresh(false), which keeps that cache.
     */
    private val refreshListener = RefreshRecyclerview.RefreshListener {
        doRefresh(true)
    }

    /**
     * Paging asks the model to load the next collection page. Results arrive through
     * pagingLiveData with the append flag set as the model decides.
     */
    private val loadListener = RefreshRecyclerview.LoadMoreListener {
        model.reloadCollect(isPaging = true)
    }

    /**
     * This receiver is registered in onAttach and unregistered in onDetach. It only scrolls the
     * grid back to the top.
     */
    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            comicRecycler.scrollToPosition(0)
        }
    }

    private val pageStateListener = object : PageStateView.PageStateListener2 {
        override fun onRetry() {
            doRefresh(false)
        }
    }

    var adapter: BookShelfComicAdapter? = null
        private set

    private val sortListener = object : BookShelfComicSortView.OnSortSelectListener {
        // The branch is chosen by comparing the literal title text. A title matching neither
        // string does nothing.
        override fun onSortSelected(title: String, item: BookShelfComicSortItem) {
            if (title == "最近收藏") {
                reportClick("time_order")
                reloadByCollectTime()
            } else if (title == "最近在看") {
                reportClick("read_update_order")
                refreshReadOrder()
            }
        }
    }

    private val adapterListener = object : BookShelfComicAdapter.ItemActionListener {
        override fun onDataChanged(changed: Boolean) {
            // The adapter reports whether its data changed, and the next onShow uses that to force
            // a full refresh.
            needRefreshComeBack = changed
        }

        override fun onItemSelected(view: BookShelfComicView, item: CollectionDetailInfo) {
            updateEditView()
        }

        override fun onItemDeselected(view: BookShelfComicView, item: CollectionDetailInfo) {
            updateEditView()
        }
    }

    private val deleteListener: CommonDialog.PositiveClickListener = object : CommonDialog.PositiveClickListener {
        override fun onClick() {
            // The selected comics are removed in one call: their ids, and the ids with their types as the request sends them.
            model.delCollectList(adapter?.selectedIds, adapter?.buildSelectedKey())
        }
    }

    private val reportListener = object : ReportRecyclerView.RecyclerReportListener {
        // Exposure is reported only when the list has items and the parent reports the comic tab
        // as selected. The parent is cast to BookShelfFragment, so a different parent type would
        // throw here.
        override fun onReport(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
            if (adapter?.itemCount != 0) {
                if ((parentFragment as BookShelfFragment).isComicSelected()) {
                    adapter?.reportItemsExpose(firstVisibleItemPosition, lastVisibleItemPosition)
                }
            }
        }
    }

    override val reportPageId: String get() {
        return "BookShelfComicPage"
    }

    /**
     * The order of steps matters: visibility is recorded first, then any edit mode is left
     * (closing the delete dialog), and only then is data reloaded. As a result, a returning user
     * never lands in edit mode on stale data.
     */
    override fun onShow() {
        super.onShow()
        visible = true

        exitEditMode()

        // A full refresh runs if either the detail cache has expired or something changed while
        // hidden. Otherwise the cheaper requestBookshelfData path may serve local data.
        val checkRemoveDetailCache = model.isDetailCacheExpired()
        LogUtil.debug("BookShelfComicFragment", "onShow: checkRemoveDetailCache=$checkRemoveDetailCache needRefreshComeBack=$needRefreshComeBack")
        if (checkRemoveDetailCache || needRefreshComeBack) {
            needRefreshComeBack = false
            doRefresh(true)
        } else {
            requestBookshelfData()
        }

        GuidFragment.showPendingGuide()
        // Push status is only queried for logged-in users. Logged-out users instead have any group
        // popup dismissed.
        if (LoginManager.isLogin()) {
            model.checkPushStatus()
        } else {
            groupDelegate.dismiss()
        }
    }

    override fun onHide() {
        super.onHide()
        visible = false

        pushTips?.dismiss()
    }

    override fun onDestroy() {
        // The model is released before the base class tears down. Because the model is owned by
        // the parent fragment, release is how this fragment drops its work on it.
        model.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has finished initViews. The observers call into
        // comicRecycler, pageStateView and the sort views, which must already be assigned.
        observeViewModel()
        groupDelegate.observe()
        // A stored key outside tabKeys, for example one left by a removed sort mode, is replaced
        // by "collect_time" before it reaches the model.
        val biCollectKey = PreferenceHelper.getBookshelfComicFilter("collect_time")
        val validKey = if (tabKeys.contains(biCollectKey)) {
            biCollectKey
        } else "collect_time"
        model.changeSortType(validKey, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Despite its name, this local is the inflated root View. It is not the lazily created
        // binding field, which this method never touches.
        val binding = inflater
            .inflate(R.layout.bookshelf_comic_layout, container, false)
        initViews(binding)
        return binding
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        LocalBroadcastHelper.registerShelfReceiver(activity, tabClickReceiver)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        LocalBroadcastHelper.unregisterReceiver(activity, tabClickReceiver)
        EventBus.getDefault().unregister(this)
    }

    override fun checkListReportOnResume() {
        // The report check is posted, so it runs after the pending layout pass and sees the
        // positions that are actually visible.
        comicRecycler.post {
            comicRecycler.checkReport()
        }
    }

    private fun observeViewModel() {
        // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // even though the model outlives it.
        model.stateLiveData.observe(viewLifecycleOwner) {
            onPairStateChanged(it)
        }

        model.localGroupLiveData.observe(viewLifecycleOwner) {
            onLocalGroupChanged(it)
        }

        model.pagingLiveData.observe(viewLifecycleOwner) {
            onTripleChanged(it)
        }

        model.briefSuccessLiveData.observe(viewLifecycleOwner) {
            onSortReset(it)
        }

        model.collectStateLiveData.observe(viewLifecycleOwner) {
            onRefreshNeeded(it)
        }

        model.recommendLiveData.observe(viewLifecycleOwner) {
            onRecommendStateChanged(it)
        }

        model.pushStatusLiveData.observe(viewLifecycleOwner) {
            onPushStatusChanged(it)
        }
        // If notifications are already enabled, the stored push-tips state is reset.
        if (NotificationHelper.isNotificationEnabled(context)) {
            PreferenceHelper.resetComicPushTipsStatus()
        }
    }

    private fun onPairStateChanged(pair: Pair<String, String>) {
        // Refresh and load-more spinners stop for every state, including states that are ignored
        // below.
        stopRefreshing()
        // States tagged with a filter other than the selected one are dropped, so a late reply for
        // an old filter cannot overwrite the screen. Before any sort item is selected, only states
        // tagged "all" pass the next check.
        if (::selectedSortItem.isInitialized && pair.first != selectedSortItem.filter) {
            return
        }
        if (::selectedSortItem.isInitialized || pair.first == "all") {
            // An unknown state string is only logged and changes no view.
            when (pair.second) {
                "loading" -> showLoading()
                "err" -> showError()
                "empty" -> showEmpty()
                "load_more_fail" -> comicRecycler.setErrorWithDefault()
            }
            LogUtil.debug("BookShelfComicFragment", "receive state change state=$pair")
        }
    }

    private fun onLocalGroupChanged(data: LocalGroup) {
        // A local group replaces any loading, error or empty view. The list is marked as having no
        // more pages, and the group is handed to groupDelegate.
        pageStateView!!.hideAllStates()
        showSortViews()
        comicRecycler.setNoMore(true)
        groupDelegate.addGroup(data)
    }

    private fun onTripleChanged(data: Triple<Boolean, List<CollectionDetailInfo>, Boolean>) {
        // In the triple, first is passed to showDataList as its append flag, second is the comics
        // and third is the more-pages flag. An empty list always goes to showEmpty, whatever the
        // flags.
        if (data.second.isEmpty()) {
            showEmpty()
        } else {
            showDataList(data.first, data.second, data.third)
        }
    }

    private fun onSortReset(section: String) {
        resetSortView()
    }

    private fun onRefreshNeeded(str: String) {
        reloadAll()
    }

    private fun onRecommendStateChanged(status: String) {
        if (status == "recommend_fail") {
            onRecommendFail()
        } else if (status == "recommend_success") {
            onRecommendSuccess()
        }
    }

    private fun onRecommendFail() {
        // When the recommendation request fails, the cached copy is used, but only if it has at
        // least one child. Otherwise nothing changes.
        val recommendCache = model.readRecommendCache()
        if (recommendCache?.children?.size ?: 0 != 0) {
            checkShowRecommend()
        }
    }

    private fun onRecommendSuccess() {
        checkShowRecommend()
    }

    private fun onPushStatusChanged(status: BookShelfComicPushStatus) {
        // Exposure is reported only on a transition from hidden to shown. Repeated statuses while
        // the switch is already visible are not reported again.
        if (clPushSwitch.visibility != View.VISIBLE) {
            if (status.isShowView) {
                model.reportPushStatus(this)
            }
        }
        clPushSwitch.visibility = if (status.isShowView) View.VISIBLE else View.GONE
        btnPushSwitch.isChecked = status.isOpen
        // The switch can only be used while push is off. Once status.isOpen is true it shows as
        // checked and is disabled.
        btnPushSwitch.isEnabled = !status.isOpen
        if (status.isShowTips) {
            showPushTips()
        } else {
            pushTips?.dismiss()
        }
    }

    private fun initViews(binding: View) {
        sortView = binding.findViewById(R.id.sort_view)
        swipeRefreshRecycler = binding.findViewById(R.id.comic_list)
        // Both the wrapper and its inner recycler are force-unwrapped, so the layout must contain
        // R.id.comic_list with an inner recycler view.
        comicRecycler = swipeRefreshRecycler!!.recyclerView!!
        gridManager = object: GridLayoutManager(context, 6) {
            override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
                // While the list is scrolling, half a screen height of rows is laid out beyond the
                // viewport so covers are ready before they appear. When idle, the default extra
                // space is used.
                return if (comicRecycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    super.getExtraLayoutSpace(state)
                } else {
                    ScreenUtils.getScreenHeight() / 2
                }
            }
        }.apply {
            spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                // Span count per adapter view type
                override fun getSpanSize(position: Int): Int {
                    // With 6 spans per row, type 1 takes 2 spans (three per row), type 3 takes 3
                    // (two per row), and types 100, 101, 5, 2 and 4 take the full 6. Any other
                    // type, or a null adapter, also takes 6.
                    return when (adapter?.getItemViewType(position)) {
                        100 -> {
                            gridManager.spanCount / 1
                        }
                        101 -> {
                            gridManager.spanCount / 1
                        }
                        5 -> {
                            gridManager.spanCount / 1
                        }
                        1 -> {
                            gridManager.spanCount / 3
                        }
                        2 -> {
                            gridManager.spanCount / 1
                        }
                        3 -> {
                            gridManager.spanCount / 2
                        }
                        4 -> {
                            gridManager.spanCount / 1
                        }
                        else -> {
                            6
                        }
                    }
                }
            }
        }
        comicRecycler.layoutManager = gridManager
        filterHorizontalV2 = binding.findViewById(R.id.filter_v2)
        leakMask2 = binding.findViewById(R.id.leak_mask2)
        leakOptionV2 = binding.findViewById(R.id.leak_option)
        filterTxtV2 = binding.findViewById(R.id.filter_txt_v2)
        filterRecycleV2 = binding.findViewById(R.id.filter_recycle)
        filterVerticalV2 = binding.findViewById(R.id.filter_layout_v2)
        initSortViews()
        comicRecycler.itemAnimator = null
        comicRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                        state: RecyclerView.State) {
                // Space the height of the bottom navigation is added below the last adapter item
                // so it can scroll clear of that bar. Every other item gets no bottom space.
                if (gridManager.getPosition(view) == adapter!!.itemCount - 1) {
                    val bottomHeight =
                        resources.getDimension(R.dimen.bottom_navigation_height).toInt()
                    outRect.bottom = bottomHeight
                } else {
                    outRect.bottom = 0
                }


                val params = view.layoutParams as GridLayoutManager.LayoutParams
                // Only spanSize 6, 2 and 3 get side offsets. For the three-per-row cells at span
                // index 0, 2 and 4, a total gap is split so each cell loses the same width. For
                // example, if 4.toPixels() returned 12, the cells would get right 8, then left 4
                // and right 4, then left 8, which is 8 pixels each.
                when (params.spanSize) {
                    6 -> {
                        outRect.right = 12.toPixels()
                    }
                    2 -> {
                        when (params.spanIndex) {
                            0 -> {
                                outRect.right = 4.toPixels() / 3 * 2
                            }
                            2 -> {
                                outRect.right = 4.toPixels() / 3
                                outRect.left = 4.toPixels() / 3
                            }
                            4 -> {
                                outRect.left = 4.toPixels() / 3 * 2
                            }
                        }
                    }
                    3 -> {
                        outRect.right = 12.toPixels()
                    }
                }
            }
        })
        // The remaining recycler setup wires pull-to-refresh, load-more and exposure reporting to
        // the listeners declared above.
        comicRecycler.setUniversalHeaderLoading()
        comicRecycler.setLoadMoreEnable(true)
        comicRecycler.setRefreshEnable(true)
        comicRecycler.setOnRefreshListener(refreshListener)
        comicRecycler.setOnLoadListener(loadListener)
        comicRecycler.setRecyclerReportListener(reportListener)

        // The adapter is given the model directly as well as this fragment and the activity.
        // Selection changes come back through adapterListener.
        adapter = BookShelfComicAdapter(this, requireActivity(), model).apply {
            setActionListener(adapterListener)
        }
        comicRecycler.setAdapter(adapter)

        editView = binding.findViewById(R.id.edit_view)
        editView.setOnBookshelfEditClickListener(editListener)
        noLoginLayout = binding.findViewById(R.id.no_login_layout)
        goLoginView = binding.findViewById(R.id.go_login)
        pageStateView = binding.findViewById(R.id.state_view)
        pageStateView?.setPageStateClickListener(pageStateListener)

        sortView.setOnSortSelectListener(sortListener)

        goLoginView?.setOnClickListener(this)
        filterTxtV2.setOnClickListener(this)
        filterVerticalV2.setOnClickListener(this)
        clPushSwitch = binding.findViewById(R.id.cl_push_switch)
        btnPushSwitch = binding.findViewById(R.id.btn_push_switch)
        btnPushSwitch.setOnToggleListener(object : PrivacySwitchButton.OnToggleListener {
            // Returning true stops the switch from flipping itself. The user is sent to the system
            // notification settings, and the switch only changes when a new push status arrives.
            override fun shouldInterceptToggle(button: CompoundButton): Boolean {
                model.reportPushSwitch(this@BookShelfComicFragment)
                NotificationHelper.openNotificationSettings(context as Activity, 258)
                return true
            }
        })
    }

    private fun addTitleItem(
        recommendCache: DynamicViewData?,
        recommendList: MutableList<BookShelfItem>
    ) {
        // A title row is added only when the cached view has a non-empty title. Its description
        // goes with it.
        if (!TextUtils.isEmpty(recommendCache?.view?.title)) {
            recommendList.add(
                RecommendTitle(
                    recommendCache,
                    recommendCache?.view?.title,
                    recommendCache?.view?.description
                )
            )
        }
    }

    private fun addRecommendEmpty(recommendList: MutableList<BookShelfItem>) {
        // A logged-out user always gets an empty placeholder with no text. A logged-in user gets
        // one with the model's empty tip only when the adapter has neither comics nor groups.
        // Otherwise no placeholder row is added.
        if (!LoginManager.isLogin()) {
            recommendList.add(RecommendEmpty(""))
        } else {
            if (adapter?.hasComicOrGroup() == false) {
                recommendList.add(RecommendEmpty(getString(model.getEmptyTipRes())))
            }
        }
    }

    private fun addRecommendItems(
        recommendCache: DynamicViewData?,
        recommendList: MutableList<BookShelfItem>
    ) {
        // Each cached child becomes one recommendation row tagged with the cache's moduleId. A
        // null cache or null children adds nothing.
        recommendCache?.children?.forEach {
            val recommend = BookShelfCyreVik()
            recommend.recommend = it
            recommend.modId = recommendCache.moduleId
            recommendList.add(recommend)
        }
    }

    private fun showEmpty() {
        LogUtil.info("BookShelfComicFragment", "showEmpty")

        (pageStateView!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = R.id.filter_v2
            topToTop = -1
        }

        showSortViews()
        adapter?.clearAll()

        hideContentGroup()

        // Marking the list as having no more pages comes before checkShowRecommend, which only
        // inserts recommendations once isNoMore() is true.
        comicRecycler.setNoMore(true)
        val recommendCache = model.readRecommendCache()
        // With a non-empty recommendation cache, the empty state is replaced by recommendations.
        // Otherwise an empty view with a button is shown, and that button opens the comic home
        // tab.
        if (recommendCache?.children?.size ?: 0 != 0) {
            pageStateView?.hideAllStates()

            checkShowRecommend()
            LogUtil.debug("BookShelfComicFragment", "showEmpty with recommendCache")
        } else {
            LogUtil.debug("BookShelfComicFragment", "showEmpty with no recommendCache")
            pageStateView?.showEmptyWithButton(
                true,
                2,
                0,
                getString(model.getEmptyTipRes()),
                getString(R.string.book_empty_btn_login_tips),
                {
                    JumpHelper.openComicHomeTab(activity)
                }
            )

            adapter?.clearAll()
        }
    }

    fun checkShowRecommend() {
        LogUtil.debug("BookShelfComicFragment", "checkShowRecommend")
        // Logged-out users first get the login layout or login prompt. The recommendation list is
        // still added below if the cache allows it.
        if (!LoginManager.isLogin()) {
            showLoginState()
        }
        val recommendCache = model.readRecommendCache() ?: return
        // Recommendations are only placed into the list when it reports no further pages and the
        // cache has children. Otherwise only the dynamic-root report below runs.
        if (comicRecycler.isNoMore() && recommendCache.children?.size ?: 0 != 0) {
            val recommendList = mutableListOf<BookShelfItem>()
            addRecommendEmpty(recommendList)
            addTitleItem(recommendCache, recommendList)
            addRecommendItems(recommendCache, recommendList)
            // The built list starts with an optional placeholder, then an optional title, then one
            // row per recommended child, in that order.
            adapter?.replaceItems(recommendList)
            comicRecycler.finishRefreshing()
            pageStateView?.hideAllStates()

            scheduleReport()
        }
        // These report calls run whenever a cache exists, even if the recommendations were not
        // inserted above.
        ReportUtil.reportDyRoot(this, recommendCache.moduleId, recommendCache.report)
        PageParamsUtil.setLastReport(this, recommendCache.report)
    }

    private fun showLoginState() {
        LogUtil.info("BookShelfComicFragment", "showLogin")
        // Sort and filter controls are hidden for logged-out users. The sort view stays INVISIBLE
        // so it keeps its space, while the filter bar is GONE.
        hideSortAndFilter()
        comicRecycler.setNoMore(true)
        val recommendCache = model.readRecommendCache()
        // With recommendations cached, the no-login layout is shown over them. Without a cache, a
        // full-page prompt with a login button is shown instead.
        if (recommendCache?.children?.size ?: 0 != 0) {
            LogUtil.debug("BookShelfComicFragment", "showLogin with recommendCache")

            noLoginLayout?.visibility = View.VISIBLE
            pageStateView?.hideAllStates()
        } else {
            LogUtil.debug("BookShelfComicFragment", "showLogin with no recommendCache")
            hideContentGroup()
            pageStateView?.showEmptyWithButton(
                true,
                2,
                0,
                getString(R.string.book_empty_logout_tips),
                getString(R.string.empty_btn_logout_tips),
                {
                    JumpHelper.openLogin(activity)
                }
            )
        }
    }

    private fun scheduleReport() {
        // The 100 ms delay lets the adapter update lay out before visible positions are checked
        // for exposure.
        comicRecycler.postDelayed({
            comicRecycler.checkReport()
        }, 100)
    }

    private fun initSortViews() {
        setFilterVerticalV2Visibility(false)
        // The mask fades from transparent to white left to right over the horizontal filter strip.
        leakMask2.background = RoundRectDrawable().apply {
            colors = intArrayOf(
                Color.TRANSPARENT,
                Color.WHITE
            )
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }
        filterRecycleV2.background = RoundRectDrawable().apply {
            setColor(Color.WHITE)
            setRadius(6.toPixels())
        }

        // Taps are ignored while editing or while the list is loading, so the filter cannot change
        // mid-request. The strip holds the sort list without its first entry, so vertical position
        // p is strip index p-1. Scrolling the strip to p-2 leaves one option before the chosen
        // one. For example, position 5 scrolls to 3, and positions 0 and 1 both scroll to 0.
        filterRecycleV2.setupAdapter(1) { item, position ->
            if (isAdapterEditing() || isListLoading()) {
                return@setupAdapter
            }
            onSortChanged(item, true)
            val newPos = if (position - 2 < 0) 0 else position - 2
            (leakOptionV2.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(newPos, 0)
        }
        filterRecycleV2.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each option in the vertical panel gets 16 on top, and the last one also gets 16
                // below it.
                outRect.top = 16.toPixels()
                if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = 16.toPixels()
                }
            }
        })

        leakOptionV2.setupAdapter(0) { item, _ ->
            if (isAdapterEditing() || isListLoading()) {
                return@setupAdapter
            }
            onSortChanged(item, false)
        }
        leakOptionV2.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // In the horizontal strip, the first option is inset 16 from the left and the
                // others 12 from the previous option. The last option gets 94 on its right so it
                // can scroll out from under the mask.
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.left = 16.toPixels()
                } else {
                    outRect.left = 12.toPixels()
                }

                if (position == parent.adapter!!.itemCount - 1) {
                    outRect.right = 94.toPixels()
                } else {
                    outRect.right = 0
                }
            }
        })
    }

    private fun onSortChanged(item: SortItem, fromV2: Boolean) {
        // A choice from the vertical panel always closes that panel first, even when it changes
        // nothing.
        if (fromV2) {
            hideFilterVertical()
        }

        if (fromV2 && item == selectedSortItem) {
            // V2 逻辑中重复点击同一个不需要任何其他操作
            return
        }

        // In the horizontal strip, tapping the already selected option toggles back to the model's
        // "all" item. For example, tapping the selected option X again selects "all" instead.
        selectedSortItem.isSelected = false
        var sortItem = item
        if (sortItem == selectedSortItem) {
            sortItem = model.getAllSortItem()
        }
        sortItem.isSelected = true
        selectedSortItem = sortItem
        leakOptionV2.refresh()
        filterRecycleV2.refresh()

        // The model is only asked to change the filter when edit mode is off and the filter
        // actually differs. The selection flags and both lists are still updated in every case.
        if (adapter?.isEditMode() == false && !model.isFilterType(sortItem.filter)) {
            model.changeFilterType(sortItem.filter)
        }
        comicRecycler.scrollToPosition(0)

        reportClick(sortItem.title, sortKey())
        // The filter button is highlighted whenever the chosen filter is anything other than
        // "all".
        setFilterVerticalV2Visibility(sortItem.filter != "all")
    }

    private fun hideFilterVertical() {
        filterVerticalV2.visibility = View.GONE
    }

    private fun showFilterButton() {
        // The vertical filter panel cannot be opened during edit mode.
        if (isAdapterEditing()) {
            return
        }
        filterVerticalV2.visibility = View.VISIBLE
    }

    private fun setFilterVerticalV2Visibility(visible: Boolean) {
        // Only colors change here: the filter text and its icon are tinted with either the product
        // color or the gray text color. The 16 by 16 bounds are required because
        // setCompoundDrawables uses the drawable's own bounds, and the icon is placed on the
        // right.
        if (visible) {
            filterTxtV2.setTextColor(requireContext().resources.getColor(R.color.product_color))
            val drawableLeft =
                requireContext().resources.getDrawable(R.drawable.bookshelf_filter_icon)
            drawableLeft.setBounds(
                0, 0,
                16.toPixels(), 16.toPixels()
            )
            drawableLeft.colorFilter =
                SimpleColorFilter(requireContext().resources.getColor(R.color.product_color))
            filterTxtV2.setCompoundDrawables(null, null, drawableLeft, null)
        } else {
            filterTxtV2.setTextColor(requireContext().resources.getColor(R.color.text_color_9))

            val drawableLeft =
                requireContext().resources.getDrawable(R.drawable.bookshelf_filter_icon)
            drawableLeft.setBounds(
                0, 0,
                16.toPixels(), 16.toPixels()
            )
            drawableLeft.colorFilter =
                SimpleColorFilter(requireContext().resources.getColor(R.color.text_color_9))
            filterTxtV2.setCompoundDrawables(null, null, drawableLeft, null)
        }
    }

    fun sortKey(): String {
        // This maps the model's sort type to the key used in click reports and passed to
        // setComics. Any unknown type reports as "read_update_order".
        return when (model.getCurrentType()) {
            "follow_comic" -> "read_update_order"
            "update_time" -> "update_order"
            "collect_time" -> "time_order"
            "read_time" -> "read_order"
            else -> "read_update_order"
        }
    }

    private fun doRefresh(clearFilterCache: Boolean) {
        LogUtil.debug("BookShelfComicFragment", "doRefresh")
        // Only a forced refresh clears the filter cache. In both cases the page index is reset
        // before reloading, so the reload starts from the first page.
        if (clearFilterCache) {
            model.cleanCache()
        }
        model.resetIndex()
        model.reloadCollect()
        requestBookshelfData()
    }

    private fun requestBookshelfData() {
        // Once the bookshelf has been synced, local data is loaded. Logged-in users just get the
        // adapter redrawn, while logged-out users get the login state. Before any sync, the data
        // comes from the network.
        if (PreferenceHelper.isBookshelfSynced()) {
            model.loadLocalData()
            if (LoginManager.isLogin()) {
                adapter?.notifyDataSetChanged()
            } else {
                showLoginState()
            }
        } else {
            model.loadData()
        }
    }

    private fun reloadByCollectTime() {
        // This does nothing when collect-time order is already active or the list is in edit mode.
        // Otherwise the index is reset before switching so the new order loads from the first
        // page.
        if (!model.isCollectTime() && !isAdapterEditing()) {
            model.resetIndex()
            model.switchToCollectTime()
            scrollListToTop()
            requestBookshelfData()
            refreshSortAndFilter()
        }
    }

    private fun refreshReadOrder() {
        // This mirrors reloadByCollectTime for follow order, with the same no-op conditions.
        if (!model.isFollowComic() && !isAdapterEditing()) {
            model.resetIndex()
            model.switchToFollow()
            scrollListToTop()
            requestBookshelfData()
            refreshSortAndFilter()
        }
    }

    private fun selectAllItems() {
        // Select-all acts as a toggle: if everything is already selected, the selection is
        // cleared.
        if (adapter?.isAllSelected() == true) {
            adapter?.clearEditSelection()
        } else {
            adapter?.selectAll()
        }
        updateEditView()
    }

    private fun updateEditView() {
        // A null adapter shows the edit bar as neither all-selected nor having any selection.
        editView.updateState(adapter?.isAllSelected() ?: false, adapter?.hasSelection() ?: false)
    }

    private fun scrollListToTop() {
        comicRecycler.scrollToPosition(0)
        // Scrolling to the top also clears the sort view's selection, so both order switches reset
        // it.
        clearSortSelection()
    }

    private fun showDataList(
        append: Boolean,
        detailInfoList: List<CollectionDetailInfo>,
        hasMore: Boolean
    ) {
        LogUtil.info("BookShelfComicFragment", "showDataList")

        showSortViews()
        hideContentGroup()
        pageStateView?.hideAllStates()
        // The append flag from the model picks between setComics, which also takes the current
        // sortKey(), and appendComics.
        if (append) {
            adapter!!.setComics(sortKey(), detailInfoList)
        } else {
            adapter!!.appendComics(detailInfoList)
        }

        comicRecycler.setNoMore(hasMore)

        scheduleReport()
        // Recommendations are checked after every page, and they only appear once the list reports
        // no more pages.
        checkShowRecommend()

        // A pending group popup is shown once, then cleared by setting it to -1, so later pages do
        // not show it again.
        groupDelegate.show(model.popupGroup)
        model.popupGroup = -1
    }

    private fun showSortViews() {
        sortView.visibility = View.VISIBLE
        filterHorizontalV2.visibility = View.VISIBLE
    }

    private fun hideContentGroup() {
        // Only the no-login layout is hidden here. The sort views and state view are left as they
        // are.
        noLoginLayout?.visibility = View.GONE
    }

    private fun hideSortAndFilter() {
        filterHorizontalV2.visibility = View.GONE
        sortView.visibility = View.INVISIBLE
    }

    private fun showError() {
        LogUtil.info("BookShelfComicFragment", "showError")
        (pageStateView!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = R.id.filter_v2
            topToTop = -1
        }
        showSortViews()
        pageStateView?.showError(false)
        comicRecycler.finishRefreshing()
        comicRecycler.loadMoreComplete()
    }

    private fun stopRefreshing() {
        comicRecycler.finishRefreshing()
        comicRecycler.loadMoreComplete()
    }

    private fun showLoading() {
        LogUtil.info("BookShelfComicFragment", "showLoading")
        (pageStateView!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Here 0 pins the state view to the parent top, and -1 clears the below-filter
            // constraint, so the loading view covers the filter bar as well.
            topToTop = 0
            topToBottom = -1
        }
        showSortViews()
        pageStateView?.showLoading(false)
        hideContentGroup()
    }

    private fun resetSortView() {
        sortView.setup()
        showSortViews()
    }

    private fun refreshSortAndFilter() {
        leakOptionV2.scrollToPosition(0)
        // When the sort list is non-empty, the first item becomes selected and every other item is
        // deselected. The vertical panel gets the whole list and the strip gets all items but the
        // first. When the list is empty, both lists and selectedSortItem are left unchanged.
        if (model.getSortList().isNotEmpty()) {
            model.getSortList().forEachIndexed { index, comicItem2 ->
                if (index == 0) {
                    selectedSortItem = comicItem2
                }
                comicItem2.isSelected = index == 0
            }

            filterRecycleV2.setData(model.getSortList())
            leakOptionV2.setData(model.getSortList().subList(1, model.getSortList().size))
        }
        setFilterVerticalV2Visibility(false)
        clearSortSelection()
    }

    private fun showPushTips() {
        // The popup is created once and reused. Its callback resets the stored push-tips state.
        if (null == pushTips) {
            pushTips = PushTipsPopup(requireContext()) {
                PreferenceHelper.resetComicPushTipsStatus()
            }
        }
        pushTips?.show(clPushSwitch)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // State 0 shows loading and forces a full refresh. State 1 runs model.onLogout, empties
        // the list, loads data, hides group UI and resets the filters. Any other state is ignored.
        when (event.state) {
            0 -> {
                showLoading()
                doRefresh(true)
            }
            1 -> {
                model.onLogout()
                adapter?.clearAll()
                model.loadData()
                groupDelegate.hide()
                refreshSortAndFilter()
            }
        }
    }

    /**
     * This runs on a background thread, so it only sets the flag. The reload happens on the main
     * thread the next time onShow runs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onComicCollectStateChange(event: ComicCollectStateChange) {
        needRefreshComeBack = true
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun refreshHomeAsyncDataEvent(data: HomeRefreshAsyncData) {
        // Only the bookshelf recommendation module marks the page for a refresh. Other modules are
        // ignored.
        if ("BOOKSHELF_RECOMMEND" == data.module) {
            needRefreshComeBack = true
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.go_login -> {
                JumpHelper.openLogin(activity)
            }
            R.id.filter_txt_v2 -> {
                reportClick("filter", sortKey())
                showFilterButton()
            }
            R.id.filter_layout_v2 -> {
                hideFilterVertical()
            }
        }
    }

    fun enterEditMode(): Boolean {
        // Edit mode is allowed only in follow-comic order without a group filter, and the Boolean
        // tells the caller whether it started. While editing, refresh and load-more are disabled
        // so the list cannot change under the selection.
        if (model.isFollowComic() && !model.isGroupFilter()) {
            comicRecycler.setRefreshEnable(false)
            comicRecycler.setLoadMoreEnable(false)
            adapter?.setEditMode(true)

            sortView.setIsEditing(true)
            editView.visibility = View.VISIBLE
            updateEditView()
            ReportUtil.reportClick(
                BeaconReportBuilder()
                    .withPageInfoFrom(this)
                    .withCategory("edit")
                    .withEventLabel("edit")
            )
            return true
        }

        return false
    }

    /**
     * This is called from onShow and reloadAll even when edit mode is not active, so every step
     * must be harmless to repeat. It also tells the parent fragment to reset its own edit state,
     * which requires a BookShelfFragment parent.
     */
    fun exitEditMode() {
        comicRecycler.setRefreshEnable(true)
        comicRecycler.setLoadMoreEnable(true)
        (parentFragment as BookShelfFragment).resetEditMode()
        sortView.setIsEditing(false)
        adapter?.setEditMode(false)
        editView.visibility = View.GONE
        if (null != deleteDialog && deleteDialog!!.isShowing()) {
            deleteDialog!!.dismiss()
        }
    }

    private fun reloadAll() {
        // Collect-state changes from the model leave edit mode before refreshing, so no selection
        // survives a reload.
        exitEditMode()
        doRefresh(true)
    }

    private fun clearSortSelection() {
        sortView.clearSelection()
    }

    private fun isAdapterEditing(): Boolean {
        return adapter?.isEditMode() == true
    }

    private fun isListLoading(): Boolean {
        return comicRecycler.isLoading()
    }

    fun isComicEmpty(): Boolean {
        // A missing adapter counts as empty.
        return adapter?.hasComicOrGroup()?.not() ?: true
    }

    private fun reportClick(typeName: String, sortKey: String? = null) {
        ReportUtil.reportClick(
            BeaconReportBuilder().withCategory(sortKey).withPageInfoFrom(this)
                .withEventLabel(typeName)
        )
    }

    fun updateSortList() {
        val sortList = model.getSortList()
        // If several items are flagged as selected, the last one wins. If none is, the previous
        // selection stays.
        for (item in sortList) {
            if (item.isSelected) {
                selectedSortItem = item
            }
        }

        filterRecycleV2.setData(sortList)
        // The strip is only updated when at least two items exist. With fewer, it keeps its
        // earlier contents, while the vertical panel still gets the new list.
        if (sortList.size >= 2) {
            leakOptionV2.setData(sortList.subList(1, sortList.size))
        }
    }

    companion object {
        /**
         * This flag is shared by every instance of the fragment. It is set in onShow and cleared
         * in onHide, so isVisible reflects whichever instance changed it last.
         */
        private var visible = false

        val isVisible: Boolean
            get() = visible
    }

}
