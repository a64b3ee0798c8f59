/*
 * Hosts the home page's channel tabs: a ViewPager of channel fragments under a HomeTabLayout
 * header, filled from the tag lists that HomePageViewModel loads from cache and from the network.
 * onViewCreated sets up presenters, event subscriptions, the pager adapter and the view model
 * observers, then requests cached tags and channel windows. Both tag results go through
 * setTabsData, which picks the selected tab, refills the adapter and rebinds the tab strip.
 * EventBus events and the theme and decoration LiveData then recolor or fade the header, jump
 * between tabs or reload tags, and onDestroyView drops the RxBus, presenter and EventBus
 * subscriptions. Hot search words sit in companion state shared by every instance and are handed
 * out in rotation.
 */
package com.qq.ac.android.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.qq.ac.android.R
import com.qq.ac.android.bean.ChannelWindowResponse
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.bean.KeyWord
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.TabsOrderChange
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse
import com.qq.ac.android.bean.httpresponse.SearchResultResponse
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.homepage.viewmodel.HomePageViewModel
import com.qq.ac.android.hometag.ChannelActivity
import com.qq.ac.android.hometag.HomeTagChannelChecker
import com.qq.ac.android.hometag.data.HomeTagResponse
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.GdtRewardManager
import com.qq.ac.android.library.manager.HotSearchResultHandler
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.presenter.SearchPresenter2 as ChannelPresenter
import com.qq.ac.android.presenter.ChannelWindowPresenter
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.topic.widget.TopicSendProgress
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.utils.setViewPagerCurItem
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.fragment.channel.ComicDramaFragment
import com.qq.ac.android.view.fragment.channel.adapter.HomePageAdapter
import com.qq.ac.android.view.tablayout.HomeTabLayout
import com.qq.ac.android.view.themeview.ThemeIcon

import app.dynamic2.DynamicSizeInfo

import app.event3.HomePageTopAlphaEvent
import app.event3.HomePageTopBarChangeEvent
import app.event3.HomePageTopBarEvent
import app.event3.HomePageTabJumpEvent
import com.qq.ac.android.eventbus.event.HomeRefreshSearchData
import app.event3.LoginEvent
import app.event3.WelfareUserStateChange

import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.hometag.HomeTagManager
import app.home.SkinManager
import app.log.LogsManager
import app.redpoint.RedPointManager
import app.search.view.SearchView
import app.storage.LocalCache
import locator.ServiceLocator
import app.transition.TransitionModuleHolder
import tags.HomeTagRefreshEvent
import gray.GrayStateManager
import util.ConsumeTimer
import app.rxbus.RxBus
import ui.view.ChannelWindowView

import java.io.File
import java.util.ArrayList

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenters call back through ChannelWindowView and SearchView. showHotSearch and
 * showChannelWindows are the callbacks with bodies here; showSearchResult, showMoreResults,
 * showKeywords, hideLoading, showEmpty, showItems and showResult are left empty.
 */
class HomePageFragment : ComicBaseFragment(), View.OnClickListener, ChannelWindowView, SearchView {

    companion object {

        private const val TAG = "HomePageFragment"

        /**
         * Lives in the companion, so it is shared by all instances and outlives a recreated
         * fragment. The first network success sets it to true and nothing shown resets it, so
         * after that homeTagRefreshEvent does nothing.
         */
        private var mTagsLoaded = false

        /**
         * Rotation cursor into mHotSearchData. It is not reset when the list is replaced;
         * getNextHotSearchTitle wraps it when it is read.
         */
        private var mHotSearchIndex: Int = 0
        /**
         * Replaced on every showHotSearch call, and becomes null when the response has no
         * children.
         */
        private var mHotSearchData: ArrayList<HotSearchResultResponse.HotSearchData>? = null

        val hotSearchIndexValue: Int
            get() = mHotSearchIndex

        val hotSearchList: ArrayList<HotSearchResultResponse.HotSearchData>?
            get() = mHotSearchData

        // 依次轮换返回热搜词标题
        fun getNextHotSearchTitle(): String? {
            // Returns "" when the list is null or empty. Otherwise the cursor wraps before it is
            // read. Example: with 3 words and the cursor at 3, it resets to 0, returns word 0 and
            // leaves the cursor at 1. A later call returns word 1.
            if (hotSearchList != null && hotSearchList!!.isNotEmpty()) {
                if ((hotSearchList?.size ?: 0) == 0) {
                    return ""
                }
                if (hotSearchIndexValue >= hotSearchList!!.size) {
                    setHotSearchIndexValue(0)
                }
                val title = hotSearchList!![hotSearchIndexValue].view.title
                setHotSearchIndexValue(hotSearchIndexValue + 1)
                return title
            }
            return ""
        }

        /**
         * The arguments are read back by readArguments in onViewCreated. "tab_id" chooses the tab
         * that setTabsData selects first, and "offset" stays paired with it: both are cleared when
         * the loaded tags don't contain that id.
         */
        fun newInstance(tabId: String?, tabOffset: String?): HomePageFragment {
            val fragment = HomePageFragment()
            val bundle = Bundle()
            bundle.putString("tab_id", tabId)
            bundle.putString("offset", tabOffset)
            fragment.arguments = bundle
            return fragment
        }

        fun setHotSearchIndexValue(index: Int) {
            mHotSearchIndex = index
        }
    }


    private lateinit var viewPager: ViewPager
    private lateinit var slidingTabLayout: HomeTabLayout
    private lateinit var tabHeaderLayout: ViewGroup
    private lateinit var loading: LoadingCat
    private lateinit var loadingError: View
    private lateinit var tabMore: ThemeIcon
    private lateinit var tabGradient: ImageView
    private lateinit var homeLayout: View
    /**
     * Null until setTabsData runs. The same list goes to the adapter and the tab strip, so index i
     * refers to the same channel in tagBeans, the pager and the tabs.
     */
    private var tagBeans: ArrayList<HomeTagBean>? = null
    private var pagerAdapter: HomePageAdapter? = null
    private var channelPresenter: ChannelPresenter? = null
    private var mChannelWindowPresenter: ChannelWindowPresenter? = null
    private var mTabId: String? = null
    private var mTabOffset: String? = null
    /**
     * The last pixel offset seen by onPageScrolled. -1 means no sample yet, and any value of 0 or
     * below is replaced by the next sample.
     */
    private var lastScrollOffset = -1

    private lateinit var mRootView: View

    /**
     * Only read in onCreateView, so it has to be set before the view is created, and a value of 0
     * or below leaves the layout margin as it is.
     */
    private var tabRightMargin = 0

    private lateinit var viewModel: HomePageViewModel
    /**
     * 0 until a style is applied. Style 1 stores 1 and turns light status bar icons off; style 2
     * stores 2 and turns them on. onShow restores the flag from this field.
     */
    private var mStatusBarColorMode: Int = 0

    fun setTabRightMargin(size: Int) {
        tabRightMargin = size
    }

    /**
     * The sex preference captured when the fragment was created. onShow compares it with the
     * current preference, then stores the current value.
     */
    private var mSexValue: Int = AppPreferences.getUserSexual()

    /**
     * Null when the layout has no R.id.progress. In that case showTopicProgress inflates it from
     * the stub the first time it is needed.
     */
    private var progressBar: TopicSendProgress? = null

    private fun loadChannelWindow() {
        // While an update check is due no request is made: the check's end requests the windows
        // through RxBus 59. loadChannelWindowImpl requests without this check.
        if (!TransitionModuleHolder.getService().isUpgradeCheckDue()) {
            mChannelWindowPresenter?.loadChannelWindow()
        } else {
            LogUtil.debug(TAG, "loadChannelWindow don't request")
        }
    }

    private fun loadChannelWindowImpl() {
        LogUtil.debug(TAG, "loadChannelWindowImpl request")
        mChannelWindowPresenter?.loadChannelWindow()
    }

    private fun loadChannelPresenterData() {
        channelPresenter?.loadHotSearch()
    }

    /**
     * Hides the loading views, starts the hot search request and rebuilds the tabs only when the
     * error code is 2. Unlike the network path, this ignores whether the adapter already has
     * pages.
     */
    private fun onTagsCacheSuccess(data: HomeTagResponse) {
        ConsumeTimer.logElapsed("HomePageFragment-onGetTagsCacheSuccess")
        LogUtil.debug(TAG, "onGetTagsCacheSuccess")
        hideLoading3()
        loadChannelPresenterData()
        if (data.getErrorCode() == 2) {
            setTabsData(data)
            refreshTabLayout()
        }
        // Stamping the load time here starts the staleness clock that checkNeedUpdate reads, even
        // if only cached tags have been shown.
        mLastLoadTime = SystemClock.elapsedRealtime()
    }

    private fun onTagsCacheError() {
        LogUtil.debug(TAG, "onGetTagsCacheError")
    }

    private fun onTagsError() {
        LogUtil.debug(TAG, "onGetTagsError")
        // Loading is hidden on error; the error view is shown only when no tabs are shown yet.
        hideLoading3()
        if (tagBeans == null || tagBeans!!.size == 0) {
            loadingError.visibility = View.VISIBLE
        }
    }

    private var mLastLoadTime: Long = 0

    private fun checkNeedUpdate() {
        LogUtil.debug(TAG, "checkIsNeedUpdate $mLastLoadTime")
        val now = SystemClock.elapsedRealtime()

        // A zero stamp means nothing has loaded yet, so no reload happens. elapsedRealtime is
        // monotonic. Example: loaded at 1,000,000 ms and shown at 1,700,000 ms gives 700,000 >
        // 600,000, so loadData(false) runs.
        if (mLastLoadTime > 0 && now - mLastLoadTime > 1000 * 60 * 10L) {
            //距上次加载超过十分钟，重新加载频道
            viewModel.loadData(false)
        }
    }

    /**
     * needRefreshTabs comes from the network result's loaded flag. The tabs are rebuilt when that
     * flag is set or when the adapter has no pages, and only with error code 2. With a null
     * adapter the count compares as null, not 0, so nothing is rebuilt.
     */
    private fun onTagsSuccess(data: HomeTagResponse, needRefreshTabs: Boolean) {
        LogUtil.debug(TAG, "onGetTagsSuccess data = $data")
        ConsumeTimer.logElapsed("HomePageFragment-onGetTagsSuccess")
        hideLoading3()
        // Set before any rebuild, so from here on homeTagRefreshEvent ignores requests.
        mTagsLoaded = true
        var refreshHeader = false
        if (needRefreshTabs) {
            refreshHeader = true
        } else {
            if (pagerAdapter?.count == 0) {
                refreshHeader = true
            }
        }
        if (refreshHeader && data.getErrorCode() == 2) {
            LogUtil.debug(TAG, "onGetTagsSuccess refresh")
            setTabsData(data)
            refreshTabLayout()
        } else {
            LogUtil.debug(TAG, "pagedebug onGetTagsSuccess need't refresh = $needRefreshTabs error_code = ${data.getErrorCode()}")
        }



        // Re-reads the tag id from the page now shown, because a rebuild may have moved the
        // selection.
        updateTabIdByPosition(viewPager.currentItem)
        mLastLoadTime = SystemClock.elapsedRealtime()
        ReportUtil.reportDyRoot(this, "channel_red_dot", data.data?.report)
    }

    /**
     * Expects position to be a valid index into tagBeans. An empty or null list leaves mTabId
     * unchanged.
     */
    private fun updateTabIdByPosition(position: Int) {
        if (tagBeans == null || tagBeans?.isEmpty() == true) {
            return
        }
        mTabId = if (tagBeans?.get(position) != null) tagBeans?.get(position)!!.tagId else null
    }

    /**
     * Re-attaches the observers to the activity-scoped view model, then forces a network load.
     * onShow uses this when the sex preference has changed.
     */
    private fun reinitAndLoad() {
        initViewModel()
        loadChannelData(true)
    }

    /**
     * Tag ids whose red dot exposure was already reported. onShow clears it, so each selected tab
     * is reported at most once each time the page is shown.
     */
    private val mReportedTagIds = ArrayList<String>()

    /**
     * Reports every tag that the tab strip says is selected and that is not yet in
     * mReportedTagIds. It runs from onShow, when the pager goes idle and when the tab scroll timer
     * finishes.
     */
    private fun reportRedDots() {
        if (tagBeans == null) return
        for ((i, bean) in tagBeans!!.withIndex()) {
            if (slidingTabLayout.isTabSelected(i)) {
                if (!mReportedTagIds.contains(bean.tagId)) {
                    LogsManager.log(TAG, "checkRedPointViewReport tagName=${bean.tagId}")
                    mReportedTagIds.add(bean.tagId)
                    BeaconReportUtil.reportView(ReportBuilder().withPageInfo(this).withEventType("channel_red_dot").withExts(bean.tagId))
                }
            }
        }
    }

    /**
     * Ignored unless targetTag is the current page's tag, so events from other channels don't
     * repaint the header. topBarAlpha in 0..1 is scaled to a background alpha: 0.5 gives 127.
     * percent fades the tab strip and the more icon. Style 1 uses white text; style 2 uses the
     * decoration's tab text color.
     */
    private fun updateTopBarAlpha(targetTag: String?, percent: Float, topBarAlpha: Float, style: Int) {
        val currentTag = tagBeans?.get(viewPager.currentItem)?.tagId
        if (currentTag == targetTag) {
            updateTabHeaderBackground((topBarAlpha * 255).toInt())
            tabMore.alpha = percent
            slidingTabLayout.alpha = percent
            if (style == 1) {
                tabMore.setColorFilter(Color.WHITE)
                slidingTabLayout.setTabsTextColor(Color.WHITE)
            } else if (style == 2) {
                tabMore.setColorFilter(tabTextColor2)
                slidingTabLayout.setTabsTextColor(tabTextColor2)
            }


            // The window insets controller is only touched when the mode actually changes, so
            // repeated events with the same style make no further calls.
            if (style == 1 && mStatusBarColorMode != 1) {
                ViewCompat.getWindowInsetsController(mRootView)?.isAppearanceLightStatusBars = false
                mStatusBarColorMode = 1
            } else if (style == 2 && mStatusBarColorMode != 2) {
                ViewCompat.getWindowInsetsController(mRootView)?.isAppearanceLightStatusBars = true
                mStatusBarColorMode = 2
            }
        }
    }

    /**
     * Read from the decoration on every access, so it follows whatever decoration is current.
     */
    private val tabTextColor2: Int
        get() = DecorationManager.decoration.tabBar.tabTextColor


    /**
     * Finds the fixed views of the layout. progressBar may still be null here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        LogUtil.debug(TAG, "onCreateView")

        mRootView = inflater.inflate(R.layout.fragment_tabs_recommend, container, false)

        viewPager = mRootView.findViewById(R.id.viewpager)
        slidingTabLayout = mRootView.findViewById(R.id.recommend_tab)
        tabHeaderLayout = mRootView.findViewById(R.id.recommend_tab_layout)
        loading = mRootView.findViewById(R.id.placeholder_loading)
        loadingError = mRootView.findViewById(R.id.placeholder_error)
        tabMore = mRootView.findViewById(R.id.home_tab_more)
        tabGradient = mRootView.findViewById(R.id.home_tab_gradient)
        homeLayout = mRootView.findViewById(R.id.home_page_layout)
        progressBar = mRootView.findViewById(R.id.progress)
        slidingTabLayout.setSnapOnTabClick(true)



        // The margin is only applied when positive. It must be a MarginLayoutParams for the cast
        // to hold.
        if (tabRightMargin > 0) {
            val layoutParams = slidingTabLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = tabRightMargin
            slidingTabLayout.layoutParams = layoutParams
        }
        return mRootView
    }

    private var mStatusBarHeight: Int = 0
    private var mTabHeaderHeight: Int = 0

    /**
     * Order matters here. The header height is computed before setupPagerAdapter passes it on, and
     * arguments are read before any tags can arrive. The presenters exist before the RxBus
     * callback or loadChannelWindow can use them, and the view model is set before
     * loadChannelDataCache calls it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ConsumeTimer.logElapsed("HomePageFragment-onNewCreate")
        LogUtil.debug(TAG, "onViewCreated")

        mStatusBarHeight = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
        // The top padding pushes the tabs below the status bar. That height is added to the tab
        // height to give the bar height the pages receive.
        tabHeaderLayout.setPadding(0, mStatusBarHeight, 0, 0)
        mTabHeaderHeight = getTabHeight() + mStatusBarHeight
        adjustTabMoreMargin()
        readArguments()
        initPresenters()
        registerEvents()
        initView()
        updateTabMoreVisibility()
        setupPagerAdapter()
        initViewModel()
        loadChannelDataCache()
        loadChannelWindow()
        GdtRewardManager.prepareDownloadDir()
    }

    /**
     * The view model is scoped to the activity, so its results are shared. Old observers on this
     * view lifecycle are removed first so that a second call from reinitAndLoad does not deliver
     * each result twice. Null results and statuses other than SUCCESS and ERROR are ignored.
     */
    private fun initViewModel() {
        viewModel = HomePageViewModel.getViewModel(requireActivity())
        viewModel.cacheResult.removeObservers(viewLifecycleOwner)
        viewModel.networkResult.removeObservers(viewLifecycleOwner)
        viewModel.cacheResult.observe(viewLifecycleOwner, Observer { res ->
            if (res != null) {
                when (res.status) {
                    Status.SUCCESS -> onTagsCacheSuccess(res.homeTagResponse!!)
                    Status.ERROR -> onTagsCacheError()
                    else -> {
                    }
                }
            }

        })
        viewModel.networkResult.observe(viewLifecycleOwner, Observer { res ->
            if (res != null) {
                when (res.status) {
                    // res.loaded becomes needRefreshTabs, which decides whether existing tabs are
                    // rebuilt.
                    Status.SUCCESS -> onTagsSuccess(res.homeTagResponse!!, res.loaded)
                    Status.ERROR -> onTagsError()
                    else -> {
                    }
                }
            }

        })
        // Grayscale is applied only to the tab header, and only when the gray state is on at the
        // time this runs.
        if (GrayStateManager.isGrayEnabled()) {
            ViewImageUtils.setGrayscale(tabHeaderLayout)
        }
    }

    /**
     * Uses the child fragment manager, so the channel pages belong to this fragment and go away
     * with it.
     */
    private fun setupPagerAdapter() {
        pagerAdapter = HomePageAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        pagerAdapter?.setComicBarHeight(mTabHeaderHeight)
    }

    /**
     * The error placeholder retries a network load without force. The more icon opens tag
     * management and reports the click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.placeholder_error -> loadChannelData()

            R.id.home_tab_more -> {
                JumpHelper.openHomeTagManage(activity)
                BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(this).withEventType("my_channel")
                        .withCategory("my_channel"))
            }

        }
    }

    private fun registerEvents() {
        // Only a true value on channel 59 requests the windows, and that request skips the upgrade
        // check made in loadChannelWindow. Other values are ignored.
        RxBus.getDefault().register<Boolean>(this, 59) { result ->
            if (result == true) {
                loadChannelWindowImpl()
            }
        }
        // Paired with unregister in onDestroyView. The @Subscribe handlers below receive events on
        // the main thread. greenrobot EventBus throws if the same subscriber is registered twice
        // without an unregister in between.
        EventBus.getDefault().register(this)
        // Observed with the view lifecycle as owner, so it lives until the view is destroyed.
        ThemeManager.themeLiveData.observe(viewLifecycleOwner, Observer { _ ->
            LogUtil.debug(TAG, "changeTheme theme = " + activity?.theme)
            // On a theme change the gradient is hidden when the current tab is a loseIn channel.
            if (ChannelFragment.isLoseIn(mTabId)) {
                tabGradient.visibility = View.GONE
            }
        })
        // A decoration change rebuilds the tab views and notifies skin listeners, so tab colors
        // follow the new decoration.
        DecorationManager.decorationLiveData.observe(viewLifecycleOwner, Observer {
            refreshTabLayout()
            SkinManager.getInstance().notifyListeners()
        })

    }

    /**
     * Does nothing before tags have been set.
     */
    private fun refreshTabLayout() {
        if (tagBeans == null) return
        slidingTabLayout.populateTabs()
    }

    private fun initPresenters() {
        channelPresenter = ChannelPresenter(this)
        mChannelWindowPresenter = ChannelWindowPresenter(this)
    }

    private fun readArguments() {

        mTabId = arguments?.getString("tab_id")
        mTabOffset = arguments?.getString("offset")

    }

    private fun initView() {
        tabMore.setOnClickListener(this)
        loadingError.setOnClickListener(this)
        hideLoading3()
    }

    /**
     * Rebinds the tab strip to the pager and the current tags on every setTabsData. The
     * CountDownTimer passed as scroll listener calls reportRedDots from onFinish, 100 ms after it
     * starts; its onTick does nothing.
     */
    private fun setupTabLayout() {
        slidingTabLayout.setViewPager(viewPager, tagBeans)
        slidingTabLayout.setPageChangeListener(pageChangeListener)
        slidingTabLayout.setOnScrollListener(object : CountDownTimer(100, 1) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                reportRedDots()
            }
        })
    }

    /**
     * Shows loading until a callback hides it. A cache error only logs, so in that case the
     * loading view stays until the network result arrives.
     */
    private fun loadChannelDataCache() {
        LogUtil.debug(TAG, "pagedebug loadChannelDataCache")
        ConsumeTimer.logElapsed("HomePageFragment-loadChannelDataNet")
        showLoading()
        viewModel.loadCacheData()
    }


    /**
     * force defaults to false. Login with state 0 and welfare changes pass true. The error-view
     * retry and a network tab order change use the default.
     */
    private fun loadChannelData(force: Boolean = false) {
        LogUtil.debug(TAG, "pagedebug loadChannelDataNet")
        ConsumeTimer.logElapsed("HomePageFragment-loadChannelDataNet")
        showLoading()
        viewModel.loadData(force)
    }

    override fun onHide() {
        super.onHide()
        LogUtil.debug(TAG, "onHide")
    }


    /**
     * Mode 1 turns light status bar icons off; modes 0 and 2 turn them on. The sex check runs
     * before mSexValue is refreshed, so a change made while hidden triggers one forced reload.
     */
    override fun onShow() {
        super.onShow()
        ViewCompat.getWindowInsetsController(mRootView)?.isAppearanceLightStatusBars = mStatusBarColorMode != 1
        LogUtil.debug(TAG, "onShow changeSex mOldSexValue = $mSexValue local USER_SEXUAL = ${AppPreferences.getUserSexual()}")
        if (isSexChanged) {
            LogUtil.debug(TAG, "onShow changeSex ${AppPreferences.getUserSexual()}")
            reinitAndLoad()
        }
        mSexValue = AppPreferences.getUserSexual()

        // Then the stale-data check runs. Clearing the reported ids before reportRedDots lets the
        // selected tab be reported again for this showing.
        TransitionModuleHolder.getService().showPendingFreeUpdateDialog()
        checkNeedUpdate()
        mReportedTagIds.clear()
        reportRedDots()
    }

    private val isSexChanged: Boolean
        get() = mSexValue != AppPreferences.getUserSexual()

    /**
     * Teen mode hides the tag management icon. This is only checked in onViewCreated.
     */
    private fun updateTabMoreVisibility() {
        if (TeenManager.isTeenMode()) {
            tabMore.visibility = View.GONE
        } else {
            tabMore.visibility = View.VISIBLE
        }
    }

    private fun handleTabOffset(fragment: ComicBaseFragment?, offsetDate: String?) {
        if (fragment != null) {
            TextUtils.isEmpty(offsetDate)
        }
    }

    override fun onResume() {
        LogUtil.debug(TAG, "onResume isHidden = " + isHidden)
        super.onResume()
        ConsumeTimer.logElapsed("HomePageFragment-onResume")
    }


    /**
     * Undoes the subscriptions made in registerEvents and initPresenters and releases the adapter.
     * The LiveData observers stop by themselves because they are tied to viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.debug(TAG, "onDestroyView")
        unregisterEvents()
        pagerAdapter?.release()
    }

    private fun unregisterEvents() {
        RxBus.getDefault().unSubscribe(this, 59)
        channelPresenter?.unSubscribe()
        mChannelWindowPresenter?.unSubscribe()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Picks the selected tab. Example: tags [A, B, C] with C active. If mTabId is "X", which is
     * not contained, mTabId and mTabOffset are cleared and the active tab, index 2, is chosen. If
     * mTabId is "B", index 1 is chosen. The pager is set to that page without animation, and the
     * tab strip is rebound and told the page is selected.
     */
    private fun setTabsData(data: HomeTagResponse) {
        ConsumeTimer.logElapsed("HomePageFragment-setTabsData")
        tagBeans = data.data?.showData
        var curItem = 0
        if (!data.contains(mTabId)) {
            mTabId = null
            mTabOffset = null
        }
        if (!TextUtils.isEmpty(mTabId)) {
            curItem = getTabIndex(mTabId)
        } else {
            curItem = activeTabIndex
        }
        pagerAdapter?.setTags(tagBeans)

        viewPager.setViewPagerCurItem(curItem)
        pagerAdapter?.notifyDataSetChanged()
        viewPager.setCurrentItem(curItem, false)
        if (!TextUtils.isEmpty(mTabId)) {
            // Posted, so it runs after the pager has handled the data change and the page at
            // curItem can be looked up.
            viewPager.post(Runnable { handleTabOffset(pagerAdapter?.getFragmentAt(curItem), mTabOffset) })
        }
        setupTabLayout()
        slidingTabLayout.onPageSelected(curItem)
    }

    /**
     * The first tag marked active; defaultTabIndex when none is active or tagBeans is null.
     */
    private val activeTabIndex: Int
        get() {
            if (tagBeans != null) {
                for (i in tagBeans!!.indices) {
                    val tag = tagBeans!![i]
                    if (tag.active) {
                        return i
                    }
                }
            }
            return defaultTabIndex
        }

    /**
     * The first partner tag. Example: [A, P, Q] with P and Q partners gives 1; no partner tag or
     * null tagBeans gives 0.
     */
    private val defaultTabIndex: Int
        get() {
            var position = 0
            if (tagBeans != null) {
                for (i in tagBeans!!.indices) {
                    val tag = tagBeans!![i]
                    if (HomeTagChannelChecker.isPartnerTag(tag.tagId)) {
                        position = i
                        break
                    }
                }
            }
            return position
        }


    /**
     * Exact tagId match. When nothing matches it falls back to the partner tab, not the active
     * one.
     */
    private fun getTabIndex(tagId: String?): Int {
        if (tagBeans != null) {
            for (i in tagBeans!!.indices) {
                val tag = tagBeans!![i]
                if (tag.tagId == tagId) {
                    return i
                }
            }
        }
        return defaultTabIndex
    }

    override fun showSearchResult(result: SearchResultResponse?) {

    }

    override fun showMoreResults(resultResponse: SearchResultResponse?) {

    }

    override fun showKeywords(history: String, hotKeywords: List<KeyWord>?) {

    }

    override fun hideLoading() {

    }

    /**
     * Hands the response to HotSearchResultHandler and replaces the shared word list. The rotation
     * index is kept and wrapped on the next read. A refresh event is posted only when the current
     * page has a non-empty report page id.
     */
    override fun showHotSearch(data: HotSearchResultResponse?) {
        HotSearchResultHandler.INSTANCE.onHotSearchResult(data)
        mHotSearchData = data?.data?.children
        if (pagerAdapter?.primaryFragment != null) {
            val reportPageId = pagerAdapter?.primaryFragment?.reportPageId
            if (!TextUtils.isEmpty(reportPageId)) {
                EventBus.getDefault().post(HomeRefreshSearchData(pagerAdapter?.primaryFragment?.reportPageId
                        ?: "", true))
            }
        }
    }

    //返回pager的fragment
    fun getCurrentReportTarget(): ReportTarget? {
        // Null before the adapter exists or while it has no primary page. The report properties at
        // the end fall back on this.
        return pagerAdapter?.primaryFragment
    }

    /**
     * The getter builds a new listener on every access; setupTabLayout reads it once per call.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener
        get() = object : ViewPager.OnPageChangeListener {

            // Dragging hides the tab gradient; reaching idle reports red dots for the newly
            // selected tab.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        LogUtil.debug(TAG, "onPageScrollStateChanged ViewPager.SCROLL_STATE_DRAGGING")

                        tabGradient.visibility = View.GONE
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        LogUtil.debug(TAG, "onPageScrollStateChanged ViewPager.SCROLL_STATE_IDLE")
                        reportRedDots()
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        LogUtil.debug(TAG, "onPageScrollStateChanged ViewPager.SCROLL_STATE_SETTLING")
                    }
                }
            }

            // Uses the pixel offset to tell scroll direction, and ignores changes of 10 px or
            // less. Example: with the last offset at 100 and the new one at 150, the scroll is
            // forward, so enter is position+1, leave is position and percent is positionOffset.
            // Going from 150 to 100 gives enter position, leave position+1 and percent
            // 1-positionOffset.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (lastScrollOffset <= 0 || positionOffsetPixels <= 0) {
                    lastScrollOffset = positionOffsetPixels
                }

                if (abs(lastScrollOffset - positionOffsetPixels) > 10 && lastScrollOffset != positionOffsetPixels) {
                    val enterPosition: Int
                    val leavePosition: Int
                    val percent: Float
                    if (lastScrollOffset <= positionOffsetPixels) {
                        enterPosition = position + 1
                        leavePosition = enterPosition - 1
                        percent = positionOffset
                    } else {
                        enterPosition = position
                        leavePosition = position + 1
                        percent = 1 - positionOffset
                    }

                    lastScrollOffset = positionOffsetPixels
                    LogUtil.debug(TAG, "onPageScrolled  position = " + position + " positionOffset = " + positionOffset
                            + " enterPosition = " + enterPosition + " leavePosition = " + leavePosition
                            + " percent = " + percent + " currentPositionOffsetSum = " + positionOffsetPixels + " positionOffsetPixels = " + positionOffsetPixels)

                }
            }

            // Does nothing until the adapter has a primary page. The entrance is reported with a
            // 1-based index, and only when an earlier mTabId exists and the position is inside
            // tagBeans. mTabId then takes the new page's tag.
            override fun onPageSelected(position: Int) {
                LogUtil.debug(TAG, "getPageChangeListener onPageSelected position = $position")
                if (pagerAdapter?.primaryFragment != null) {
                    pagerAdapter?.primaryFragment?.setCurrentPosition(position)
                    val newTag = pagerAdapter?.getTagId2(position)
                    if (mTabId != null && tagBeans?.size != 0 && position < tagBeans?.size ?: 0) {
                        BeaconReporter.reportEntrance("推荐", tagBeans?.get(position)?.title ?: "unKnow", position + 1)
                    }
                    mTabId = newTag
                    LogsManager.log(TAG, "HOME_HEADER_NOTIFY isLayoutLoseIn =  ${ChannelFragment.isLoseIn(newTag)} " )
                    // The red dot click is reported before the dot is cleared; in the other order
                    // shouldShowRecall would be false.
                    if (RedPointManager.shouldShowRecall(tagBeans?.get(position)))
                        BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(this@HomePageFragment).withEventType("channel_red_dot").withCategory("red_dot")
                                .withExts(tagBeans?.get(position)?.tagId))
                    RedPointManager.markShown(tagBeans?.get(position))
                }
            }
        }

    private fun isActionBarWhite2(): Boolean {
        return DecorationManager.decoration.tabBar.isActionBarWhite
    }


    /**
     * Null before tags are loaded. Expects the current pager item to be an index into tagBeans.
     */
    fun getCurrentTagId(): String? {
        return tagBeans?.get(viewPager.currentItem)?.tagId
    }

    override fun autoReport(): Boolean {
        return false
    }

    override fun showEmpty() {

    }

    private fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Only community or drama pages show topic progress; on any other page it is hidden.
     * updateProgress only ever raises the value: 40 followed by 30 stays at 40.
     */
    fun updateTopicProgress(progress: Int) {
        if (isCommunityOrDramaTab()) {
            updateProgress(progress)
        } else {
            hideProgress()
        }
    }


    override fun showItems(listItems: List<ListItem>) {

    }

    /**
     * queue chooses between queuing the windows behind other dialogs and showing them at once, as
     * DialogHelper decides.
     */
    override fun showChannelWindows(dialogList: List<ChannelWindowResponse.ChannelDySubViewActionBase>, queue: Boolean) {
        if (queue) {
            DialogHelper.showChannelWindowsInQueue(activity, dialogList)
        } else {
            DialogHelper.showChannelWindowsNow(activity, dialogList)
        }
    }

    /**
     * Hides the progress whether or not the topic was published.
     */
    fun onTopicSendFinished(isPublished: Boolean) {

        hideProgress()
    }


    override fun showResult(result: SearchResultResponse?, clear: Boolean) {

    }

    /**
     * Shows the progress on community or drama pages and hides it on any other.
     */
    fun updateTopicProgressVisibility() {
        if (isCommunityOrDramaTab()) {
            showTopicProgress()
        } else {
            hideProgress()
        }
    }

    private fun adjustTabMoreMargin() {
        // Centers the 24dp icon in the tab height. Example: a 132 px tab and 24dp = 72 px at 3x
        // density give (132 - 72) / 2 = 30 px of top margin. The icon's parent must be a
        // RelativeLayout for the cast.
        val margin = (getTabHeight() - ScreenUtils.dpToPxWithContext(context, 24F)) / 2
        val layoutParams = tabMore.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = margin
        tabMore.layoutParams = layoutParams
    }

    private fun getTopBarStyle(): Int {
        // Style 1 for a white action bar, 2 otherwise. These match the style values handled in
        // updateTopBarAlpha.
        return if (isActionBarWhite2()) 1 else 2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("UseRequireInsteadOfGet")
    fun homePageTabJumpEvent(tabActivityEvent: HomePageTabJumpEvent) {
        // Does nothing while mTabId is empty. A tab already loaded is selected without animation.
        // Otherwise ChannelActivity opens with the bean from HomeTagManager, or with just the id
        // when no bean is found. If several tabs share the id, the last match ends up selected.
        if (!TextUtils.isEmpty(mTabId)) {
            var jumpType = false
            tagBeans?.let {
                it.forEachIndexed { index, tab ->
                    if (tab.tagId == tabActivityEvent.tabId) {
                        mTabId = tabActivityEvent.tabId
                        viewPager.setCurrentItem(index, false)
                        handleTabOffset(pagerAdapter?.getFragmentAt(index), tabActivityEvent.position)
                        jumpType = true
                    }
                }
            }
            if (!jumpType && context != null) {
                val activityTag = HomeTagManager.findTabBean(tabActivityEvent.tabId)
                if (activityTag != null) {
                    ChannelActivity.startWithBean(context!!, activityTag, false)
                    jumpType = true
                }
                if (!jumpType) {
                    ChannelActivity.startWithId(context!!, tabActivityEvent.tabId, false)
                }
            }
        }
    }

    private fun getTabHeight(): Int {
        // The dimension in pixels, truncated to an int.
        return resources.getDimension(R.dimen.tab_height).toInt()
    }

    private fun isCommunityOrDramaTab(): Boolean {
        val primaryFragment = pagerAdapter?.primaryFragment
        return primaryFragment is CommunityFragment || primaryFragment is ComicDramaFragment
    }

    private fun showTopicProgress() {
        // Inflates the stub once, the first time progress is needed. The progress is reset to 0
        // only when the bar becomes visible, so repeated calls while it shows don't rewind it.
        if (progressBar == null) {
            val stub = mRootView.findViewById<ViewStub>(R.id.stub_progress)
            val rootView = stub.inflate()
            progressBar = rootView.findViewById<TopicSendProgress>(R.id.progress)
        }
        if (progressBar?.visibility != View.VISIBLE) {
            progressBar?.visibility = View.VISIBLE
            progressBar?.progress = 0
        }
    }

    private fun updateProgress(progress: Int) {

        progressBar?.let {
            if (it.visibility == View.VISIBLE && progress > it.progress) {
                progressBar?.progress = progress
            }
        }
    }

    private fun updateTabHeaderBackground(alpha: Int = 255) {
        // Without a downloaded theme, the tab bar follows the current tag: activity tags get the
        // gradient bar and others the default bar. An empty tag id is passed when nothing is
        // loaded.
        if (!DecorationManager.isThemeDownloaded()) {
            val tagId = tagBeans?.get(viewPager.currentItem)?.tagId ?: ""
            DecorationManager.decoration.tabBar =
                    if (HomeTagChannelChecker.isActivityTag(tagId)) {
                        DecorationManager.getGradientTabBar()
                    } else {
                        DecorationManager.getDefaultTabBar()
                    }
        }
        val tabColors = DecorationManager.decoration.tabBar.actionBarColorList

        //背景未变更时只更新透明度
        val drawable = if (tabHeaderLayout.background != null &&
                tabHeaderLayout.getTag(tabHeaderLayout.id) == DecorationManager.decoration.hashCode()) {
            tabHeaderLayout.background.also {
                it.alpha = alpha
            }
        } else {
            // A new background comes from the topBarPic file when it exists. Otherwise it is a
            // top-to-bottom gradient of the first two action bar colors, so that list needs at
            // least two entries.
            val path = DecorationManager.decoration.tabBar.topBarPic
            if (!path.isNullOrEmpty() && File(path).exists()) {
                Drawable.createFromPath(path)
            } else {
                GradientDrawable().also {
                    it.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    it.colors = tabColors.copyOfRange(0, 2)
                    it.alpha = alpha
                }
            }
        }
        tabHeaderLayout.setTag(tabHeaderLayout.id, DecorationManager.decoration.hashCode())
        tabHeaderLayout.background = drawable
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun HomePageTopAlphaEvent(event: HomePageTopAlphaEvent) {
        updateTopBarAlpha(event.channel, event.msgAlpha, event.bgAlpha, event.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homePageTopBarEvent(event: HomePageTopBarEvent) {
        event.style?.let {
            updateTabHeaderBackground()
            tabMore.setIconColor(it.getSelectTabTextColor())
            val pagerFragment = pagerAdapter?.getFragmentAt(viewPager.currentItem)
            val mProtocol2 = pagerFragment as? DynamicSizeInfo
            mProtocol2?.let {
                if (ChannelFragment.isLoseIn(mTabId))
                    updateTopBarAlpha(it.getLabel(), it.getScale(), it.getRatio(), it.getType())
                else updateTopBarAlpha(it.getLabel(), 1f, 1f, getTopBarStyle())
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homePageTopBarChangeEvent(event: HomePageTopBarChangeEvent) {
        val pagerFragment = pagerAdapter?.getFragmentAt(viewPager.currentItem)

        LogUtil.debug("ChannelFragment", "refreshHeader homePageTopBarChangeEvent percent:" + event.percent)
        // 当前页面必须实现 DynamicSizeInfo
        pagerFragment as DynamicSizeInfo
        updateTabHeaderBackground()
        tabMore.setIconColor(event.selectTextColor ?: 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeTagRefreshEvent(homeTagRefreshEvent: HomeTagRefreshEvent) {
        if (!mTagsLoaded) {
            LogUtil.debug(TAG, "pagedebug homeTagRefreshEvent")
            ConsumeTimer.logElapsed("HomePageFragment-homeTagRefreshEvent")
            viewModel.loadData(homeTagRefreshEvent.force)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabsOrderChangeEvent(event: TabsOrderChange) {
        if (event.loadFromNet) {
            loadChannelData()
        } else {
            refreshChannelData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun welfareUserStateChange(event: WelfareUserStateChange?) {
        loadChannelData(force = true)
    }

    private fun refreshChannelData() {
        LogUtil.debug(TAG, "pagedebug loadChannelDataNet")
        showLoading()
        viewModel.reloadTags()
    }

    private fun hideLoading3() {
        // Hides both loading and error views; onTagsError shows the error view again afterwards
        // when there are no tabs.
        loading.visibility = View.GONE
        loadingError.visibility = View.GONE
    }

    private fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        when (event.state) {
            0 -> {
                loadChannelData(force = true)
            }
            1 -> {
                clearAsyncCache()
            }
        }
    }

    private fun clearAsyncCache() {
        // Removes one cache entry for each loaded tag under the current sex value. Example: tag
        // "abc" with sex 1 removes "HOME_ASYNC_DATA_abc_1". Entries for tags not loaded now are
        // kept.
        tagBeans ?: return
        tagBeans?.forEach {
            ServiceLocator.get(LocalCache::class.java)!!.remove("HOME_ASYNC_DATA_${it.tagId}_${AppPreferences.getUserSexual()}")
        }
    }

    /**
     * The current page's id, then mTabId, then "" when both are missing.
     */
    override val reportPageId: String get() {
        return getCurrentReportTarget()?.reportPageId ?: mTabId ?: ""
    }

    override val reportPageRefer: String get() {
        // The current page's refer, or "" when there is no page.
        return getCurrentReportTarget()?.reportPageRefer ?: ""
    }

    override fun getReportContextId(): String? {
        // The current page's context id, or "" when there is no page or it returns null.
        return getCurrentReportTarget()?.getReportContextId() ?: ""
    }
}
