/*
 * Hosts the home screen's channel tabs: a ViewPager of channel fragments with a SlidingTabLayout
 * header that is recoloured to match the visible channel. Tag lists come first from the
 * presenter's cache and then from the network, and setTabsData binds each result to the adapter
 * and chooses the starting page. RxBus subscriptions let channel fragments and other screens drive
 * header alpha, colours, tab selection and reloads, filtered by the shared tabId field. A
 * companion object keeps hot-search results and a rotating cursor across instances, and resume and
 * logout hooks invalidate data tied to the stored USER_SEXUAL preference.
 */
package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.HeaderChangeInfo
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.bean.KeyWord
import com.qq.ac.android.bean.TabsHeadAlphaChange
import com.qq.ac.android.bean.TabsHeadShowHide
import com.qq.ac.android.bean.TabsOrderChange
import com.qq.ac.android.bean.TabsStatus
import com.qq.ac.android.bean.TabsStatusChange
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.hometag.data.HomeTagResponse
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse
import com.qq.ac.android.bean.httpresponse.SearchResultResponse
import com.qq.ac.android.event.bean.ChannelEvent
import com.qq.ac.android.presenter.ChannelDataPresenter
import com.qq.ac.android.presenter.ChannelWindowPresenter
import com.qq.ac.android.presenter.HomeTabPresenter
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.library.common.ActivityUtil
import com.qq.ac.android.library.common.DoubleClickExitHelper
import com.qq.ac.android.library.db.dao.CacheDbUtil
import com.qq.ac.android.library.manager.ChannelWindowManager
import com.qq.ac.android.library.manager.ReceiverManager
import com.qq.ac.android.library.manager.ScreenStateManager
import com.qq.ac.android.library.manager.SearchCacheManager
import com.qq.ac.android.library.manager.StartupTaskManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.SharedPrefUtil
import com.qq.ac.android.library.util.ThemeColorUtil
import app.rxbus.RxBus
import com.qq.ac.android.utils.ColorUtil
import com.qq.ac.android.utils.test.TraceUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.interfaces.ChannelWindowView
import com.qq.ac.android.view.interfaces.SearchCallback
import com.qq.ac.android.view.interfaces.TabsDataView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.fragment.channel.adapter.MainFragmentStatePagerAdapter
import com.qq.ac.android.view.slidingTab.SlidingTabLayout
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import rx.functions.Action1
import java.util.Properties

class RecommendTabsActivity : BaseActionBarActivity(), View.OnClickListener, TabsDataView, SearchCallback, ChannelWindowView {
    /**
     * The keyword and search callbacks required by SearchCallback do nothing here; only
     * onHotSearchLoaded from that family has a body.
     */
    override fun onKeyWordsLoaded(keyWords: MutableList<KeyWord>?) {
    }

    override fun onSearchMoreSuccess(searchResultResponse: SearchResultResponse?) {
    }

    override fun onSearchSuccess(searchResultResponse: SearchResultResponse?) {
    }

    override fun onSearchStart() {
    }

    override fun onSearchError(searchResultResponse: SearchResultResponse?) {
    }
    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView runs in onNewCreate.
     */
    private val viewPager: ViewPager by lazy { findViewById(R.id.viewpager) as ViewPager }
    private val slidingTabLayout: SlidingTabLayout by lazy { findViewById(R.id.recommend_tab) as SlidingTabLayout }
    private val tabHeaderLayout: ViewGroup by lazy { findViewById(R.id.recommend_tab_layout) as ViewGroup }
    private val loading: LoadingCat by lazy { findViewById(R.id.placeholder_loading) as LoadingCat }
    private val loadingError: View by lazy { findViewById(R.id.placeholder_error) }
    private val tabMore: ImageView by lazy { findViewById(R.id.home_tab_more) as ImageView }
    private val tabGradient: ImageView by lazy { findViewById(R.id.home_tab_gradient) as ImageView }
    private val tabSystemBar: View by lazy { findViewById(R.id.top_system_layout) }
    private val homePageLayout: View by lazy { findViewById(R.id.home_page_layout) }


    /**
     * Set only on API 19 and above, where it becomes the height of the view reserved for the
     * status bar.
     */
    private var statusBarHeight = 0
    /**
     * Tab strip height in pixels, computed in adjustStatusBarLayout and passed to the adapter in
     * initPagerAdapter, so that order in onNewCreate matters.
     */
    private var tabHeight = 0
    /**
     * Current tag list from the last accepted cache or network response; null until setTabsData
     * first runs.
     */
    private var homeTags: ArrayList<HomeTagBean>? = null
    private var pagerAdapter: MainFragmentStatePagerAdapter? = null
    private var channelDataPresenter: ChannelDataPresenter? = null
    private var tabPresenter: HomeTabPresenter? = null
    private var windowPresenter: ChannelWindowPresenter? = null

    /**
     * Also overwritten on every page selection and by RxBus code 26, and it is the filter every
     * header event compares against.
     */
    private var tabId: String? = null  //首页首次进入，需要定位tabId
    /**
     * Last positionOffsetPixels seen in onPageScrolled; -1 marks that no scroll has been recorded
     * yet.
     */
    private var scrollOffset = -1
    /**
     * Last non-negative alpha received on RxBus code 21; onPageScrolledChangeHeaderAlpha skips
     * recolouring while it is above 0.5.
     */
    private var headerAlpha = 1.0f
    /**
     * Snapshot of the USER_SEXUAL preference, compared in onResume to detect a change made while
     * this screen was in the background.
     */
    private var oldSexValue = SharedPrefUtil.getInt("USER_SEXUAL", 0)

    /**
     * Companion state is shared by every instance of this activity and lives as long as the class,
     * so hot-search data survives the activity being recreated.
     */
    companion object HotSearch{
        private var hotSearchIndex = 0
        private var hotSearchData: ArrayList<HotSearchResultResponse.HotSearchData>? = null

        // Cursor into hotSearchData, advanced by nextHotSearchTitle.
        fun getHotSearchIndex(): Int {
            return hotSearchIndex
        }

        fun setHotSearchIndex(hotSearchIndex: Int) {
            HotSearch.hotSearchIndex = hotSearchIndex
        }

        fun getHotSearchData(): ArrayList<HotSearchResultResponse.HotSearchData>? {
            return hotSearchData
        }

        // 依次循环返回热搜标题
        fun nextHotSearchTitle(): String {
            // Returns an empty string when nothing has been loaded, leaving the cursor untouched.
            if(hotSearchData == null || hotSearchData!!.isEmpty()){
                return ""
            }

            // Wraps the cursor when it has run past the end, which also covers a newer, shorter
            // list replacing the old one. With three titles and the index at 3, the index resets
            // to 0, title 0 is returned and the index becomes 1.
            if(hotSearchIndex >= hotSearchData!!.size){
                hotSearchIndex = 0
            }
            val title = hotSearchData!![hotSearchIndex++].view.title
            return title
        }
    }

    /**
     * 监听登录／注销事件
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.qq.ac.intent.action.ACTION_USER_LOGIN" -> {
                    // Only a LOGOUT state acts: it deletes the cached per-tab data keyed by the
                    // current preference; every other state is ignored.
                    val state = intent.getSerializableExtra("state") as LoginBroadcastState
                    when (state) {
                        LoginBroadcastState.LOGOUT -> {
                            clearAsyncDataCache()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }


    /**
     * Order matters: the layout must be set before any lazy view is used, tabHeight must exist
     * before the adapter is built, and presenters and the adapter must exist before the cache load
     * whose callbacks fill them.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        LogUtil.log("RecommendTabsActivity", "onNewCreate")
        TraceUtil.trace("RecommendTabsActivity-onNewCreate")
        setContentView(R.layout.activity_tabs_recommend)

        // Computes tabHeight as a side effect, which initPagerAdapter reads.
        adjustStatusBarLayout()
        centerTabMoreVertically()

        readTabIdFromIntent()
        // Presenter calls elsewhere use safe calls, so requests made before this line would be
        // skipped silently.
        createPresenters()
        subscribeRxEvents()
        initHeaderViews()
        initPagerAdapter()
        // Starts the load chain: cache callback, then network request, and setTabsData on each
        // accepted response.
        loadChannelDataCache()
        // Requests the channel window only if the manager reports no earlier request.
        loadChannelWindow()
        StartupTaskManager.onHomeCreated()
    }

    private fun readTabIdFromIntent() {
        tabId = intent.getStringExtra("tab_id")
    }

    /**
     * Both placeholders start hidden; loadChannelDataCache shows the loading view straight after.
     */
    private fun initHeaderViews() {
        tabMore.setOnClickListener(this)
        loadingError.setOnClickListener(this)
        loadingError.visibility = View.GONE
        loading.visibility = View.GONE
    }

    override fun onResume() {
        LogUtil.log("RecommendTabsActivity", "pagedebug onResume")
        super.onResume()
        TraceUtil.trace("RecommendTabsActivity-onResume")
        LogUtil.log("RecommendTabsActivity", "onResume changeSex mOldSexValue = " + oldSexValue + " local USER_SEXUAL = " + SharedPrefUtil.getInt("USER_SEXUAL", 0))
        // When the preference changed since the last resume, the tag list is reloaded from the
        // network with the cache cleared and the tabs are redrawn.
        if (isSexChanged()) {
            LogUtil.log("RecommendTabsActivity", "onResume changeSex " + SharedPrefUtil.getInt("USER_SEXUAL", 0))
            refreshOnSexChange()
        }
        // Stores the current value so the next resume reacts only to later changes.
        oldSexValue = SharedPrefUtil.getInt("USER_SEXUAL", 0)
        ChannelWindowManager.getInstance().onHomeResume()
    }

    override fun onPause() {
        super.onPause()
        LogUtil.log("RecommendTabsActivity", "onPause")
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Drops every RxBus subscription, the login receiver and the presenters' subscriptions,
     * releases the adapter and marks the screen as not shown, so onWindowFocusChanged can show it
     * again for a new instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.log("RecommendTabsActivity", "onDestroy")
        unsubscribeRxEvents()
        pagerAdapter?.release()
        ScreenStateManager.getInstance().setShown(false)
    }

    /**
     * Every code registered here is unregistered by the same code in unsubscribeRxEvents; adding a
     * subscription needs a matching removal there.
     */
    private fun subscribeRxEvents() {
        LogUtil.log("RecommendTabsActivity", "RxBus addSubscription subscribe : 9")
        // Code 20 carries header status for a channel and is applied only when it names the
        // current tab; onPageSelected posts to this same code, so selecting a page recolours the
        // header through here.
        RxBus.getDefault().register(this, 20, Action1<HeaderChangeInfo> { headerInfo ->
            LogUtil.log("RecommendTabsActivity", "HOME_HEADER_NOTIFY tabID = " + tabId + "  channel = " + headerInfo + ".channel setStatus = " + headerInfo + ".tabsStatus.setStatus")
            if (tabId == headerInfo.channel && headerInfo.tabsStatus.setStatus) {
                applyTabsStatus(headerInfo.tabsStatus)
            }
        })

        // Code 23 asks for the tag list again: loadFromNet uses loadTags(false), otherwise the
        // presenter's reloadTags is used.
        RxBus.getDefault().register(this, 23, Action1<TabsOrderChange> { tabsOrderChange ->
            if (tabsOrderChange.loadFromNet) {
                loadChannelDataNet()
            } else {
                reloadChannelDataNet()
            }
        })

        // Code 26 carries a tab id to jump to. tabId takes the value even when no loaded tag
        // matches, and the page then stays where it was.
        RxBus.getDefault().register(this, 26, Action1<String> { onEvent ->
            try {
                tabId = onEvent
                if (!TextUtils.isEmpty(tabId)) {
                    // Before tags load homeTags is null and no page changes; setTabsData later
                    // uses the stored tabId if the response contains it.
                    if (homeTags != null) {
                        homeTags?.forEachIndexed { index, homeTagBean ->
                            if (homeTagBean.tab_id == tabId) {
                                viewPager.setCurrentItem(index, false)
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        })

        // Code 22 applies the lose-in text colour at the given alpha, again only for the current
        // channel.
        RxBus.getDefault().register(this, 22, Action1<TabsHeadShowHide> { tabsHeadShowHide ->
            if (tabId == tabsHeadShowHide.channel) {
                setHeaderByAlpha(tabsHeadShowHide.show, tabsHeadShowHide.alpha)
            }

        })

        // Code 21 carries a header alpha for a channel; negative values are ignored and do not
        // change headerAlpha.
        RxBus.getDefault().register(this, 21, Action1<TabsHeadAlphaChange> { tabsHeadAlphaChange ->
            if (tabId == tabsHeadAlphaChange.channel && tabsHeadAlphaChange.alpha >= 0) {
                headerAlpha = tabsHeadAlphaChange.alpha
                LogUtil.log("RecommendTabsActivity", "RxEvent.HOME_HEADER_ALPHA_NOTIFY tabID = " + tabId + " alpha = " + tabsHeadAlphaChange.alpha)
                applyHeaderAlpha(tabsHeadAlphaChange.alpha)
            }
        })

        // Code 44 resets the header drawables after a theme change and then replays the header
        // state by posting code 21, which the handler above applies because the channel is the
        // current tabId.
        RxBus.getDefault().register(this, 44, Action1<String> {
            LogUtil.log("RecommendTabsActivity", "changeTheme theme = " +theme)
            tabGradient.setImageResource(R.drawable.tabs_header_gradient)
            tabMore.setImageResource(R.drawable.tab_more_icon)

            // Channels missing from loseInMap count as not lose-in, so their header is replayed
            // fully opaque at alpha 1.0.
            val isLoseIn = ChannelFragment.loseInMap[tabId] ?: false
            val alpha = if (isLoseIn) headerAlpha else 1.0f

            if (isLoseIn) {
                tabGradient.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(tabId)) {
                RxBus.getDefault().post(21, TabsHeadAlphaChange(tabId!!, alpha))
            }
        })

        RxBus.getDefault().register(this, 59, Action1<Boolean> {
            if (it == true) {
                reloadChannelWindowImpl()
            }
        })

        // Registered alongside the RxBus subscriptions and removed in unsubscribeRxEvents.
        ReceiverManager.registerLoginReceiver(this, loginStateReceiver)
    }

    private fun unsubscribeRxEvents() {
        RxBus.getDefault().unSubscribe(this, 20)
        RxBus.getDefault().unSubscribe(this, 26)
        RxBus.getDefault().unSubscribe(this, 22)
        RxBus.getDefault().unSubscribe(this, 21)
        RxBus.getDefault().unSubscribe(this, 23)
        RxBus.getDefault().unSubscribe(this, 44)
        RxBus.getDefault().unSubscribe(this, 59)

        // Paired with the registration at the end of subscribeRxEvents.
        ReceiverManager.unregisterLoginReceiver(this, loginStateReceiver)

        channelDataPresenter?.unSubscribe()
        tabPresenter?.unSubscribe()
        windowPresenter?.unSubscribe()
    }

    /**
     * Deletes one cache entry per loaded tag, keyed by HOME_ASYNC_DATA_, the tab id and the stored
     * preference value; nothing happens when no tags are loaded.
     */
    private fun clearAsyncDataCache() {
        homeTags?.forEach {
            val userSexValue = SharedPrefUtil.getInt("USER_SEXUAL", 1)
            CacheDbUtil.delete("HOME_ASYNC_DATA_" + it.tab_id + "_" + userSexValue)
        }
    }

    /**
     * On API 19 and above a view of status-bar height is pinned to the top and the page layout's
     * top margin is adjusted; on older versions that view is hidden and the margin is zero.
     */
    private fun adjustStatusBarLayout() {
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = ScreenUtil.getStatusBarHeight(this)

            val layoutParams = tabSystemBar.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = statusBarHeight
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            tabSystemBar.layoutParams = layoutParams
            tabSystemBar.visibility = View.VISIBLE

            val params = homePageLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = -2
            homePageLayout.layoutParams = params
        } else {
            tabSystemBar.visibility = View.GONE


            val params = homePageLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 0
            homePageLayout.layoutParams = params
        }

        // Computed last so tabHeight is set on every API path before initPagerAdapter uses it.
        tabHeight = getTabHeightPx()
    }

    /**
     * Converts the tab_height dimension to pixels, dropping the fraction.
     */
    private fun getTabHeightPx(): Int {
        val tabHeightIns = resources.getDimension(R.dimen.tab_height)
        return tabHeightIns.toInt()
    }

    private fun centerTabMoreVertically() {
        //把home_tab_more竖直居中
        val layoutParams = tabMore.layoutParams as RelativeLayout.LayoutParams
        // Centres a 24dp icon inside the tab strip: with a 120px strip and a 72px icon the top
        // margin is (120 - 72) / 2 = 24.
        layoutParams.topMargin = (getTabHeightPx() - ScreenUtil.dp2px(this, 24f)) / 2
        tabMore.layoutParams = layoutParams
    }

    private fun createPresenters() {
        channelDataPresenter = ChannelDataPresenter(this)
        tabPresenter = HomeTabPresenter(this)
        windowPresenter = ChannelWindowPresenter(this)
    }

    private fun loadChannelDataCache() {
        LogUtil.log("RecommendTabsActivity", "pagedebug loadChannelDataCache")
        TraceUtil.trace("RecommendTabsActivity-loadChannelDataNet")
        loading!!.visibility = View.VISIBLE
        // Answered by onGetTagsCacheSuccess or onGetTagsCacheError.
        channelDataPresenter?.loadTagsCache()
    }

    /**
     * clearCache is true only from refreshOnSexChange; the retry click, code 23 and the
     * cache-error path pass false.
     */
    private fun loadChannelDataNet(clearCache: Boolean = false) {
        LogUtil.log("RecommendTabsActivity", "pagedebug loadChannelDataNet")
        TraceUtil.trace("RecommendTabsActivity-loadChannelDataNet")
        loading!!.visibility = View.VISIBLE
        channelDataPresenter?.loadTags(clearCache)
    }

    private fun loadChannelWindow() {
        // Guards against repeat requests when the home screen is recreated; code 59 bypasses this
        // check through reloadChannelWindowImpl.
        if (!ChannelWindowManager.getInstance().isRequested()) {
            windowPresenter?.requestWindow()
        } else {
            LogUtil.log("RecommendTabsActivity", "loadChannelWindow don't request")
        }
    }

    private fun reloadChannelWindowImpl() {
        LogUtil.log("RecommendTabsActivity", "loadChannelWindowImpl request")
        windowPresenter?.requestWindow()
    }

    /**
     * Shows the loading view and calls the presenter's reloadTags; used for code 23 when
     * loadFromNet is false.
     */
    private fun reloadChannelDataNet() {
        LogUtil.log("RecommendTabsActivity", "pagedebug loadChannelDataNet")
        loading!!.visibility = View.VISIBLE
        channelDataPresenter?.reloadTags()
    }

    private fun loadHotSearch() {
        tabPresenter?.loadHotSearch()
    }

    /**
     * setTabsData fills this adapter later, so it must exist before any tag response arrives.
     */
    private fun initPagerAdapter() {
        pagerAdapter = MainFragmentStatePagerAdapter(this, supportFragmentManager)
        viewPager.adapter = pagerAdapter
        viewPager.pageMargin = 20
        // Passes the tab strip height measured in adjustStatusBarLayout.
        pagerAdapter?.setCommentBarHeight(tabHeight)
    }

    /**
     * Hides both placeholders, starts the hot-search load, applies the cached tags when error_code
     * is 2, and always follows with a network request.
     */
    override fun onGetTagsCacheSuccess(tagsData: HomeTagResponse) {
        TraceUtil.trace("RecommendTabsActivity-onGetTagsCacheSuccess")
        LogUtil.log("RecommendTabsActivity", "onGetTagsCacheSuccess")
        loading!!.visibility = View.GONE
        loadingError.visibility = View.GONE
        loadHotSearch()
        if (tagsData.error_code == 2) {
            setTabsData(tagsData)
        }
        // 获取缓存后再请求网络数据
        channelDataPresenter?.loadTags(false)
    }

    /**
     * With no usable cache, falls straight back to the network request.
     */
    override fun onGetTagsCacheError() {
        LogUtil.log("RecommendTabsActivity", "onGetTagsCacheError")
        loadChannelDataNet()
    }

    /**
     * Rebinds the tabs only when the presenter reports a change and error_code is 2; otherwise the
     * tabs already shown stay as they are.
     */
    override fun onGetTagsSuccess(tagsData: HomeTagResponse, isNeedRefresh: Boolean) {
        LogUtil.log("RecommendTabsActivity", "onGetTagsSuccess data = " + tagsData.toString())
        TraceUtil.trace("RecommendTabsActivity-onGetTagsSuccess")
        loading!!.visibility = View.GONE
        loadingError.visibility = View.GONE

        //必须网络成功 并且渠道有改变的才更新
        if (isNeedRefresh && tagsData.error_code == 2) {
            LogUtil.log("RecommendTabsActivity", "onGetTagsSuccess refresh")
            setTabsData(tagsData)
        } else {
            LogUtil.log("RecommendTabsActivity", "pagedebug onGetTagsSuccess need't refresh = " + isNeedRefresh + " error_code = " + tagsData.error_code)
        }
    }

    /**
     * Keeps showing already loaded tabs on a network failure; the error placeholder, whose click
     * retries, appears only when nothing was loaded.
     */
    override fun onGetTagsError() {
        LogUtil.log("RecommendTabsActivity", "onGetTagsError")
        if (homeTags != null && homeTags!!.size != 0) {
            return
        }
        loading!!.visibility = View.GONE
        loadingError.visibility = View.VISIBLE
    }

    /**
     * Called for each accepted cache or network response: rebinds the adapter and tab strip, then
     * picks the page to show.
     */
    private fun setTabsData(tagsData: HomeTagResponse) {
        TraceUtil.trace("RecommendTabsActivity-setTabsData")
        homeTags = tagsData.data
        pagerAdapter?.setData(homeTags)
        // Rebinding reattaches the ViewPager and installs a fresh page listener each time data
        // arrives.
        slidingTabLayout.setViewPager(viewPager)
        slidingTabLayout.setPageChangeListener(getPageChangeListener())
        // A requested tab id missing from the new list is dropped so the active-tab fallback below
        // is used.
        if (!tagsData.contains(tabId)) {
            tabId = null
        }
        // A valid tabId selects its page; otherwise the first tag flagged active is selected and
        // its id becomes tabId. With tags A, B, C where only B is active and no tabId, page 1
        // opens and tabId becomes B's id.
        if (!TextUtils.isEmpty(tabId)) {
            val tabIndex = findTabIndex(tabId!!)
            viewPager.setCurrentItem(tabIndex, false)
        } else {
            val activeIndex = findActiveTabIndex()
            viewPager.setCurrentItem(activeIndex, false)
            tabId = getTabIdAt(activeIndex)
        }
    }

    /**
     * Linear search by tab id; returns 0 when there is no match or no list, since the range 0..-1
     * is empty.
     */
    private fun findTabIndex(tabId: String): Int {
        (0..(homeTags?.size ?: 0) - 1).forEach {
            if (homeTags!![it].tab_id == tabId) {
                return it
            }
        }

        return 0
    }

    /**
     * Returns the first tag flagged active, or 0 when none is.
     */
    private fun findActiveTabIndex(): Int {
        (0..(homeTags?.size ?: 0) - 1).forEach {
            if (homeTags!![it].active) {
                return it
            }
        }

        return 0
    }

    /**
     * Returns the tab id at index, or an empty string when the index is outside the loaded list.
     */
    private fun getTabIdAt(index: Int): String {
        (0..(homeTags?.size ?: 0) - 1).forEach {
            if (it == index) {
                return homeTags!![it].tab_id
            }
        }

        return ""
    }

    override fun isReportTrace(): Boolean {
        return false
    }

    /**
     * Reports the tab id of the page being shown, or an empty string when there is no adapter or
     * the id is empty.
     */
    override fun getChildPageId(): String {
        if (pagerAdapter == null) {
            return ""
        }
        if (TextUtils.isEmpty(pagerAdapter!!.getTabId(viewPager.currentItem))) {
            return ""
        } else {
            return pagerAdapter!!.getTabId(viewPager.currentItem) ?: ""
        }
    }

    /**
     * The error placeholder retries the network load; the more icon opens the tab-management
     * screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //首页数据的重新加载
            R.id.placeholder_error -> loadChannelDataNet()
            R.id.home_tab_more -> ActivityNavigator.startTabMoreActivity(this)
        }
    }

    /**
     * Saves the response through SearchCacheManager and puts its children into the shared
     * companion list that nextHotSearchTitle rotates through.
     */
    override fun onHotSearchLoaded(data: HotSearchResultResponse?) {
        SearchCacheManager.saveHotSearch(data)
        hotSearchData = data?.data?.children

        // Posts a ChannelEvent with true for the current fragment's channel, but only when that
        // fragment has a non-empty channel id.
        if(pagerAdapter != null) {
            if (pagerAdapter?.currentFragment != null && !TextUtils.isEmpty(pagerAdapter?.currentFragment?.channelId ?: "")) {
                EventBus.getDefault().post(ChannelEvent(pagerAdapter?.currentFragment?.channelId ?: "", true))
            }
        }
    }

    override fun openDynamicViews(operationLocList: MutableList<DySubViewActionBase>, module_id: String) {
        ActivityUtil.openDynamicViews(this, operationLocList, module_id)
    }

    /**
     * Shows the tab strip and the more icon, then fades the header background and the tab content
     * by the same alpha.
     */
    private fun applyHeaderAlpha(alpha: Float) {
        setHeaderVisible(true)
        updateHeaderBackground(alpha)
        updateTabColorsByAlpha(alpha)
    }

    /**
     * Applies alpha to the theme's header background colour, so 0 gives a fully transparent header
     * and 1 a fully opaque one.
     */
    private fun updateHeaderBackground(alpha: Float) {
        val color = ContextCompat.getColor(this, ThemeColorUtil.getHeaderBgColor())
        val tempColor = ColorUtil.applyAlpha(color, alpha)
        LogUtil.log("RecommendTabsActivity", "setHeaderBackGroundAlpha alpha = " + alpha + " color = " + tempColor)
        tabHeaderLayout.setBackgroundColor(tempColor)
    }

    /**
     * Splits alpha at 0.5: above it the theme tab colours fade in, below it the lose-in colour
     * fades out. At 0.75 the theme colours get (0.75 - 0.5) * 2 = 0.5; at 0.25 the lose-in colour
     * gets 1 - 0.25 * 2 = 0.5. At 0.5 exactly the first branch runs with 0, and a negative alpha
     * changes nothing.
     */
    private fun updateTabColorsByAlpha(alpha: Float) {
        if (alpha >= 0.5f) {
            val mAdjustAlpha = (alpha - 0.5f) * 2

            val color = ContextCompat.getColor(this, ThemeColorUtil.getTabSelectedColor())
            val selectColor = ColorUtil.applyAlpha(color, mAdjustAlpha)

            val unselectedColor = ContextCompat.getColor(this, ThemeColorUtil.getTabUnselectedColor())

            val tempUnselectedColor = ColorUtil.applyAlpha(unselectedColor, mAdjustAlpha)
            LogUtil.log("RecommendTabsActivity", "setHeaderBackGroundAlpha setTabsContentColor alpha = " + alpha + " selectColor = " + selectColor)
            slidingTabLayout.setTabsTextColor(selectColor, tempUnselectedColor)

            tabMore.setImageResource(R.drawable.tab_more_icon)
            slidingTabLayout.setGirIconType(1)

            tabMore.alpha = mAdjustAlpha
        } else if (alpha >= 0) {
            val mAdjustAlpha = 1 - alpha * 2

            val color = ContextCompat.getColor(this, ThemeColorUtil.getLoseInTextColor())
            val textColor = ColorUtil.applyAlpha(color, mAdjustAlpha)

            LogUtil.log("RecommendTabsActivity", "setHeaderBackGroundAlpha setTabsContentColor alpha = " + alpha + " textColor = " + textColor)

            slidingTabLayout.setTabsTextColor(textColor, textColor)
            tabMore.setImageResource(R.drawable.tab_more_icon_losein)
            slidingTabLayout.setGirIconType(4)

            tabMore.alpha = mAdjustAlpha
        }
    }

    /**
     * Paints both selected and unselected tabs in the lose-in colour at the given alpha, sets the
     * more icon's alpha and shows the header; the show flag is only logged.
     */
    private fun setHeaderByAlpha(show: Boolean, alpha: Float) {
        val color = ContextCompat.getColor(this, ThemeColorUtil.getLoseInTextColor())
        val textColor = ColorUtil.applyAlpha(color, alpha)

        LogUtil.log("RecommendTabsActivity", "setHeaderBackGroundAlpha setTabsContentColor setHeaderByAlpha alpha = " + alpha + " textColor = " + textColor + " show = " + show)

            slidingTabLayout.setTabsTextColor(textColor, textColor)
            tabMore.alpha = alpha
            setHeaderVisible(true)
    }

    /**
     * Hides or shows only the tab strip and the more icon; the header background is not touched.
     */
    private fun setHeaderVisible(visible: Boolean) {
        slidingTabLayout.visibility = if (visible) View.VISIBLE else View.GONE
        tabMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * TEXT_COLOR_COMMON makes the header background opaque with theme tab colours;
     * TEXT_COLOR_LOSE_IN makes it transparent with the lose-in colour on every tab. Both hide the
     * gradient and switch the more icon and icon type, and any other status changes nothing.
     */
    private fun applyTabsStatus(tabsStatusChange: TabsStatusChange) {
        if (!tabsStatusChange!!.setStatus) {
            return
        }

        val tabsStatus = tabsStatusChange?.tabsStatus

        when(tabsStatus) {
            TabsStatus.TEXT_COLOR_COMMON -> {
                updateHeaderBackground(1.0f)
                LogUtil.log("RecommendTabsActivity", "SlidingTabLayout TEXT_COLOR_COMMON setTabsContentColor " + ContextCompat.getColor(this, ThemeColorUtil.getTabSelectedColor()))
                slidingTabLayout.setTabsTextColor(ContextCompat.getColor(this, ThemeColorUtil.getTabSelectedColor()), ContextCompat.getColor(this, ThemeColorUtil.getTabUnselectedColor()))
                tabGradient.visibility = View.GONE

                tabMore.setImageResource(R.drawable.tab_more_icon)
                slidingTabLayout.setGirIconType(1)
                LogUtil.log("RecommendTabsActivity", "updateGirlSelect TEXT_COLOR_COMMON mGirlSelectResId = ThemeIcon.COLOR_WHITE")
            }
            TabsStatus.TEXT_COLOR_LOSE_IN -> {
                LogUtil.log("RecommendTabsActivity", "SlidingTabLayout TEXT_COLOR_LOSE_IN setTabsContentColor " + ContextCompat.getColor(this, ThemeColorUtil.getLoseInTextColor()))
                updateHeaderBackground(0f)

                slidingTabLayout.setTabsTextColor(ContextCompat.getColor(this, ThemeColorUtil.getLoseInTextColor()), ContextCompat.getColor(this, ThemeColorUtil.getLoseInTextColor()))
                tabGradient.visibility = View.GONE

                tabMore.setImageResource(R.drawable.tab_more_icon_losein)
                slidingTabLayout.setGirIconType(4)
                LogUtil.log("RecommendTabsActivity", "updateGirlSelect TEXT_COLOR_LOSE_IN mGirlSelectResId = ThemeIcon.COLOR_PRODUCT")
            }
        }
    }

    /**
     * Built again on each setTabsData call; it tracks the scroll direction in scrollOffset and
     * publishes the selected channel on RxBus.
     */
    private fun getPageChangeListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // The adapter's lazy-init flag is cleared once a scroll settles.
                        pagerAdapter?.setInitLazy(false)
                        LogUtil.log("RecommendTabsActivity", "onPageScrollStateChanged ViewPager.SCROLL_STATE_IDLE")
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        LogUtil.log("RecommendTabsActivity", "onPageScrollStateChanged ViewPager.SCROLL_STATE_DRAGGING")
                        // The header gradient is hidden as soon as the user starts dragging.
                        tabGradient.visibility = View.GONE
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        LogUtil.log("RecommendTabsActivity", "onPageScrollStateChanged ViewPager.SCROLL_STATE_SETTLING")
                    }
                }
            }

            /**
             * Turns raw scroll callbacks into entering and leaving pages plus a progress fraction,
             * ignoring moves of 10px or less since the last one used.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                checkLastChildId()
                // The first callback, or any at offset 0, only records the position, so the check
                // below returns at once.
                if (scrollOffset <= 0 || positionOffsetPixels <=0) {
                    scrollOffset = positionOffsetPixels
                }

                //移动这么小的距离，就不要挪变色
                if (Math.abs(scrollOffset - positionOffsetPixels) <= 10) {
                    return
                }
                // A growing offset means the next page is entering: with scrollOffset 100 and
                // 130px now, page position + 1 enters with percent = positionOffset. A shrinking
                // one means page position enters, and at 60px percent becomes 1 - positionOffset.
                if (scrollOffset != positionOffsetPixels) {
                    var enterPosition: Int
                    var leavePosition: Int
                    var percent: Float

                    if (scrollOffset <= positionOffsetPixels)/*向左滑*/ {
                        enterPosition = position + 1
                        leavePosition = enterPosition - 1
                        percent = positionOffset
                    } else {
                        enterPosition = position
                        leavePosition = position + 1
                        percent = 1 - positionOffset
                    }

                    // Updated only after a move larger than 10px, so slow drags build up until
                    // they pass that threshold.
                    scrollOffset = positionOffsetPixels

                    LogUtil.log("RecommendTabsActivity", "onPageScrolled  position = " + position + " positionOffset = " + positionOffset + " enterPosition = " + enterPosition + " leavePosition = " +
                            leavePosition + " percent = " + percent + " currentPositionOffsetSum = " + positionOffsetPixels
                            + " positionOffsetPixels = " + positionOffsetPixels)

                    onPageScrolledChangeHeaderAlpha(enterPosition, leavePosition, percent)
                }
            }

            /**
             * Header and channel updates run only once the adapter has a current fragment; the
             * click report and code 30 are posted on every selection.
             */
            override fun onPageSelected(position: Int) {
                LogUtil.log("RecommendTabsActivity", "getPageChangeListener onPageSelected position = " + position)
                if (pagerAdapter?.currentFragment != null) {
                    val currentFragment = pagerAdapter?.currentFragment
                    currentFragment?.setPosition(position)

                    // The selected page's id becomes tabId, which all later header events are
                    // filtered against.
                    val channel = pagerAdapter?.getTabId(position)
                    tabId = channel


                    // The page's lose-in flag picks the status posted on code 20, which this
                    // activity's own handler then applies, and code 25 then carries the new
                    // channel id.
                    val isLoseIn = ChannelFragment.loseInMap[channel] ?: false
                    LogUtil.log("RecommendTabsActivity", "HOME_HEADER_NOTIFY onPageSelected tabID = " + tabId + "  channel = " + channel + " title = " + pagerAdapter?.getPageTitle(position))
                    LogUtil.log("RecommendTabsActivity", "HOME_HEADER_NOTIFY isLayoutLoseIn =  " + isLoseIn + " ")
                    //lose-in 下
                    RxBus.getDefault().post(20, HeaderChangeInfo(tabId, TabsStatusChange(true, if (isLoseIn) TabsStatus.TEXT_COLOR_LOSE_IN else TabsStatus.TEXT_COLOR_COMMON)))

                    RxBus.getDefault().post(25, channel)

                    childPageSelected()
                }

                // The tab-click report catches any exception it throws so page selection
                // continues.
                reportTabClick(position)
                RxBus.getDefault().post(30, 0)
            }
        }
    }

    private fun reportTabClick(position: Int) {
        try {
            val channelId = pagerAdapter?.getTabId(position) ?: ""
            sendMtaForClick(channelId, pagerAdapter?.getPageTitle(position).toString(), position.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports a click on the HomePage page with the channel id, the tab position as the sequence
     * and the tab title as the button name; an empty title sends nothing.
     */
    private fun sendMtaForClick(channelId: String, buttonName: String, channelSeq: String) {
        if (TextUtils.isEmpty(buttonName)) {
            return
        }
        val properties = Properties()
        properties.put("page_id", "HomePage")
        properties.put("page_seq", 0)
        properties.put("channel_id", channelId)
        properties.put("channel_seq", channelSeq)
        properties.put("module_id", -1)
        properties.put("module_seq", -1)
        properties.put("button_name", buttonName)
        LogUtil.log("RecommendTabsActivity", "sendMtaForClick : " + properties.toString())
        ReportUtil.reportClick(properties)
    }

    /**
     * Runs only while the header is mostly transparent, headerAlpha at 0.5 or below, and recolours
     * the tabs only when exactly one of the leaving and entering pages is lose-in.
     */
    private fun onPageScrolledChangeHeaderAlpha(enterPosition: Int, leavePosition: Int, percent: Float) {
        Log.d("RecommendTabsActivity", "onPageScrolledChangeHeaderAlpha mHeaderAlpha = " + headerAlpha + " ")
        if (headerAlpha > 0.5f) {
            return
        }

        // Channel ids missing from loseInMap, including a position with no tab id, count as not
        // lose-in.
        val leaveChannel = pagerAdapter?.getTabId(leavePosition)
        val leaveLoseIn = ChannelFragment.loseInMap[leaveChannel] ?: false
        val enterChannel = pagerAdapter?.getTabId(enterPosition)
        val enterLoseIn = ChannelFragment.loseInMap[enterChannel] ?: false

        Log.d("RecommendTabsActivity", "onPageScrolledChangeHeaderAlpha leaveLoseIn = " + leaveLoseIn + " enterLoseIn = " + enterLoseIn + " percent = " + percent)


        //离开的页lose-in，进入的页非lose-in
        if (leaveLoseIn && !enterLoseIn) {
            // Leaving a lose-in page for a normal one fades the theme colours in with the scroll:
            // at percent 0.3 both selected and unselected colours get alpha 0.3.
            val textColor = ColorUtil.applyAlpha(ContextCompat.getColor(this, ThemeColorUtil.getTabSelectedColor()), percent)

            val unselectedColor = ContextCompat.getColor(this, ThemeColorUtil.getTabUnselectedColor())

            val tempUnselectedColor = ColorUtil.applyAlpha(unselectedColor, percent)

            LogUtil.log("RecommendTabsActivity", "setHeaderBackGroundAlpha setTabsContentColor onPageScrolledChangeHeaderAlpha textColor = " + textColor)

            slidingTabLayout.setTabsTextColor(textColor, tempUnselectedColor)
        }

        //离开的页非lose-in，进入的页lose-in
        if (!leaveLoseIn && enterLoseIn && percent > 0.8) {
            // The opposite change waits until the scroll passes 80%, then uses the lose-in colour
            // at that fraction for every tab.
            val color = ContextCompat.getColor(this, ThemeColorUtil.getLoseInTextColor())
            val textColor = ColorUtil.applyAlpha(color, percent)

            val tempUnselectedColor = ColorUtil.applyAlpha(ContextCompat.getColor(this, ThemeColorUtil.getLoseInTextColor()), percent)

            LogUtil.log("RecommendTabsActivity", "setHeaderBackGroundAlpha setTabsContentColor onPageScrolledChangeHeaderAlpha textColor = " + textColor)

            slidingTabLayout.setTabsTextColor(textColor, tempUnselectedColor)
        }
    }

    /**
     * Keys other than back get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled entirely by DoubleClickExitHelper. super is not called for it.
            return DoubleClickExitHelper.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The first time the window gains focus the screen manager is told the home screen is shown;
     * onDestroy resets that flag.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !ScreenStateManager.getInstance().isShown()) {
            ScreenStateManager.getInstance().show()
        }
    }

    /**
     * The network reload clears the cache and the tab strip is redrawn straight away, before the
     * new tags arrive.
     */
    private fun refreshOnSexChange() {
        loadChannelDataNet(true)
        slidingTabLayout.refreshTabs()
    }

    /**
     * Compares against the value stored on the previous resume, or at construction for the first
     * one.
     */
    private fun isSexChanged(): Boolean {
        return oldSexValue != SharedPrefUtil.getInt("USER_SEXUAL", 0)
    }
}
