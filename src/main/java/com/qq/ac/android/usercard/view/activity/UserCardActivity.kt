/*
 * Shows a user's card page. A presenter loads the profile, `UserCardHeadDelegate` fills the
 * collapsing header, and four fragment tabs are built in a ViewPager after the first successful
 * load. `doBeforeOnCreate` reads the intent extras and starts the load. `onNewCreate` then
 * inflates the layout and registers the scroll, page and EventBus listeners, and `onVCenterLoaded`
 * stores the response in `detail`, applies the privacy flags, binds the header and calls
 * `initTabs`. The header, privacy-sheet and block callbacks, the EventBus handlers and the tab
 * switches all share `detail`, the `fragments` map and `currentTab`.
 */
package com.qq.ac.android.usercard.view.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import callback.BlockUserListener
import callbacks.PrivacySettingListener as PrivacySheetListener
import app.userview.HeaderActionListener
import page.IPageFragment
import app.userview.PrivacySettingListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.view.bean.VCenterResponse
import com.qq.ac.android.usercard.view.delegate.UserCardHeadDelegate
import com.qq.ac.android.usercard.view.edit.ProfileUpdateEvent
import com.qq.ac.android.usercard.view.fragment.UserCardGameFragment
import com.qq.ac.android.usercard.view.fragment.UserCardReadFragment
import com.qq.ac.android.usercard.view.fragment.UserCardTopicArticleFragment
import com.qq.ac.android.usercard.view.fragment.UserPublishFragment
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.StringUtils2
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.usercard.UserCardDependencyHolder
import app.event3.FollowRefreshEvent
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeAvatar
import app.event3.UserHeaderData
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.usercard2.UserCardPresenter
import app.resource4.ColorResources
import app.resource4.LayoutIds
import app.resource4.ViewIds

/**
 * The activity implements the header, privacy, page-state, block and privacy-sheet callbacks
 * itself, so each of those components reports straight back to it.
 */
class UserCardActivity : BaseActionBarActivity(), HeaderActionListener, PrivacySettingListener,
    PageStateView.PageStateListener2, BlockUserListener, PrivacySheetListener {

    /**
     * These constants are both the ViewPager positions and the keys of `fragments`. `initTabs`
     * inserts them in the order 0 to 3, so the LinkedHashMap's iteration order matches the
     * adapter's page order.
     */
    companion object {
        private const val TAB_INDEX_TOPIC = 0
        private const val TAB_INDEX_PUBLISH = 1
        private const val TAB_INDEX_READ = 2
        private const val TAB_INDEX_GAME = 3
    }

    /**
     * Created in `doBeforeOnCreate`. `onResume` dereferences it with `!!`, so it relies on that
     * method having run first.
     */
    private var presenter: UserCardPresenter? = null
    /**
     * The lazy view lookups must first be read after `setContentView` in `onNewCreate`; before
     * that there is no layout to search.
     */
    val viewPager: ViewPager by lazy { findViewById(ViewIds.view_pager) }
    val collapseToolbar: CollapsingToolbarLayout by lazy { findViewById(ViewIds.collapse_toolbar) }
    /**
     * Set only from the V_HOST_QQ extra and null when that extra is missing. `isHost` compares it
     * with `LoginManager.getRefreshToken()` on every call.
     */
    var hostQq: String? = null
        private set
    /**
     * Built when the activity is constructed, but its views are only set up by `initView` in
     * `onNewCreate`.
     */
    private var headDelegate = UserCardHeadDelegate(this)

    private val appBar: AppBarLayout by lazy { findViewById(ViewIds.app_bar) }
    private val toolbar: View by lazy { findViewById(ViewIds.toolbar) }
    private val pageState: PageStateView by lazy { findViewById(ViewIds.page_state) }
    /**
     * Updated by `onPageSelected` and set to `initialTab` in `initTabs`. `switchTopicTab` and
     * `switchPublishTab` use it to pick the target fragment.
     */
    var currentTab: Int = 0
    /**
     * Keyed by the TAB_INDEX constants. It stays empty until `initTabs` runs, so the loops over it
     * in the scroll handlers do nothing before the first successful load.
     */
    val fragments = LinkedHashMap<Int, IPageFragment>()
    /**
     * Every assignment, even one with an unchanged value, also calls
     * `headDelegate.showOwnerTabs()`.
     */
    var headerOffset = 0
        set(value) {
            field = value
            headDelegate.showOwnerTabs()
        }
    private var initialTab = 0
    /**
     * -1 means no sub-tab was requested. `createPublishFragment` and `scrollToSubTab` both skip
     * their sub-tab work for this value.
     */
    private var initialSubTab = -1
    private var author: Boolean = false
    private var blocked: Boolean = false
    /**
     * Runs the delayed `loadIfEmpty`. `onDestroy` clears its queue so that callback cannot fire
     * after the activity is gone.
     */
    private var handler: Handler? = Handler()
    /**
     * Set on failure so that a `loadIfEmpty` still pending does not cover the error page with the
     * loading view.
     */
    private var loadFailed: Boolean = false
    /**
     * Holds the last successful response and is null until the first one. The EventBus handlers
     * change its counts and edit flags in place.
     */
    private var detail: VCenterResponse? = null
    /**
     * Guards `initTabs` so the fragments are built once. Later reloads from `onResume` or
     * `onRetry` rebind the header but keep the existing tabs.
     */
    private var tabsInitialized = false

    fun getvCenterResponse(): VCenterResponse? {
        return detail
    }

    /**
     * A bitwise OR of the activity's hash code and the dependence's current position. For example,
     * hash 8 with position 3 gives 11.
     */
    val blockKey: Int
        get() {
            val current = UserCardDependencyHolder.getDependence().getCurrentPosition()
            return hashCode() or current
        }

    private fun hasBlackData(): Boolean {
        return detail?.data?.blackData != null
    }

    private fun isBlackDataStateLocked(): Boolean {
        // Only state 3 counts as locked. `reportForbidden` sends "2" in that case and "1" for any
        // other state.
        return detail?.data?.blackData?.state == 3
    }

    /**
     * A null `hostQq` is passed to `onUnfollowed` as an empty string.
     */
    private fun refreshFollowState() {
        val isLiked = UserCardDependencyHolder.getDependence().isLiked(hostQq)
        if (isLiked) {
            headDelegate.onFollowedState()
        } else {
            val hQQ = hostQq.orEmpty()
            headDelegate.onUnfollowed(hQQ)
        }
    }

    fun isAuthor(): Boolean {
        return author
    }

    /**
     * With no TAB_KEY the tab becomes -1, which resolves to the game tab for a host whose last
     * game type matches and to the topic tab otherwise; TAB_KEY "2" opens the read tab. A
     * non-numeric TAB_KEY or SUB_TAB_KEY throws in `toInt`. The empty catch swallows it, leaving
     * the rest of the block unread and the report context unset.
     */
    override fun doBeforeOnCreate() {
        try {
            if (intent != null) {
                hostQq = intent.getStringExtra("V_HOST_QQ")
                val tabKey = intent.getStringExtra("TAB_KEY")
                val parsedTab = tabKey?.toInt() ?: -1
                initialTab = if (parsedTab == -1) {
                    if (isHost() && isLastGameType()) TAB_INDEX_GAME else TAB_INDEX_TOPIC
                } else parsedTab

                val subTabKey = intent.getStringExtra("SUB_TAB_KEY")
                initialSubTab = subTabKey?.toInt() ?: -1

                // The report context is "2" on the user's own page and "1" on anyone else's.
                setReportContextId(if (isHost()) "2" else "1")
            }
        } catch (exception: Exception) {
        }

        // The presenter is created outside the try, so it exists and the load starts even when
        // reading the intent failed.
        presenter = UserCardPresenter().apply {
            setVCenterView(this@UserCardActivity)
            setActionView(this@UserCardActivity)
        }
        presenter?.loadVCenter(isHost(), hostQq)
        // Because of the 300 ms delay, the loading view appears only for slower loads.
        // `loadIfEmpty` re-checks `detail` and `loadFailed`, so a load that has already finished
        // or failed is not covered.
        handler?.postDelayed({ loadIfEmpty() }, 300)
    }

    private fun setupStatusBar(): Int {
        val statusBarHeight = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        // The translucent status flag lets content draw under the status bar. The returned height
        // is added to the toolbar margin in `onNewCreate` to push the toolbar below the bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return statusBarHeight
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        val statusBarHeight = setupStatusBar()
        setContentView(LayoutIds.activity_vpcenter_new)
        val navLayoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // `+=` keeps the margin from the layout and adds the notch-aware bar height; an 8 px
        // margin with a 72 px bar gives 80.
        navLayoutParams.topMargin += statusBarHeight
        toolbar.layoutParams = navLayoutParams
        collapseToolbar.setCollapsedTitleTextColor(resources.getColor(ColorResources.product_color_default))
        collapseToolbar.setExpandedTitleColor(resources.getColor(ColorResources.text_color_9))
        collapseToolbar.setBackgroundColor(resources.getColor(ColorResources.background_color_default))
        headDelegate.initView()
        pageState.setPageStateClickListener(this)
        addOffsetListener()
        initPageListener()
        registerEventBus()
    }

    /**
     * Only the host's page reloads here, and only once the lifecycle observer from
     * `registerEventBus` has set `needRefresh`. Once set, `needRefresh` stays true, so each later
     * resume of the host page reloads as well.
     */
    override fun onResume() {
        super.onResume()
        if (isHost() && needRefresh) {
            presenter!!.loadVCenter(isHost(), hostQq)
        }
    }

    /**
     * Sends the "forbid" exposure only when the response carries black data. The extra is "2" for
     * the locked state and "1" otherwise.
     */
    private fun reportForbidden() {
        if (hasBlackData()) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(this@UserCardActivity)
                    .withEventType("forbid")
                    .withExts(if (isBlackDataStateLocked()) "2" else "1")
            )
        }
    }

    private fun addOffsetListener() {
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var previousOffset = 0

            override fun onOffsetChanged(appBarLayout: AppBarLayout, rawOffset: Int) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
                // Taking `abs` maps this to 0 through `totalScrollRange`.
                val normalizedOffset = Math.abs(rawOffset)
                val totalScrollRange = appBarLayout.totalScrollRange

                // Fires only on the step back to full expansion, not on every callback at 0. For
                // example, offsets 120, 40, 0 trigger once, at 0. It scrolls each visible fragment
                // to the top and then stops any scrolling still under way.
                if (normalizedOffset == 0 && previousOffset > normalizedOffset) {
                    for ((_, fragment) in fragments) {
                        if (fragment.isVisible) {
                            fragment.scrollToTop()
                        }
                    }
                    stopAllScroll()
                }
                // Updated after the check, so the comparison above always sees the offset from the
                // previous callback.
                previousOffset = normalizedOffset
                headDelegate.updateScrollAlpha(normalizedOffset, rawOffset, totalScrollRange)
            }
        })
    }

    /**
     * Only visible fragments with a non-null RecyclerView are touched. Both plain and nested
     * scrolling are stopped, so a fling passed on to the app bar ends as well.
     */
    private fun stopAllScroll() {
        for ((_, fragment) in fragments) {
            val recyclerView = if (fragment.isVisible) fragment.getRecyclerView() else null
            recyclerView?.let {
                it.stopScroll()
                it.stopNestedScroll()
            }
        }
    }

    /**
     * The error page's retry repeats the same load. A success hides the page state through
     * `onVCenterLoaded`.
     */
    override fun onRetry() {
        presenter?.loadVCenter(isHost(), hostQq)
    }

    private fun registerEventBus() {
        // Enables the `@Subscribe` handlers below. `onDestroy` performs the matching unregister.
        EventBus.getDefault().register(this)
        if (isHost()) {
            // Registered only on the host's own page. Its callback only sets `needRefresh`; the
            // reload itself happens in the next `onResume`.
            UserCardDependencyHolder.getDependence()
                .observeLifecycle(this) { needRefresh = true }
        }
    }

    /**
     * Starts false, so the first `onResume` does not repeat the load already started in
     * `doBeforeOnCreate`.
     */
    private var needRefresh: Boolean = false

    private fun updateBlackState(isInBlacklist: Boolean) {
        // The flag is inverted before being passed on: `updateBlackState(false)` sends true. The
        // read tab instead passes false directly.
        val notInBlacklist: Boolean = !isInBlacklist
        UserCardDependencyHolder.getDependence().updateFollowState(blockKey, notInBlacklist)
    }

    private fun initPageListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // `currentTab` is set first because the `when` below and the `fragments` lookups
                // read it. The `as?` casts turn a missing or differently typed entry into a no-op.
                currentTab = position
                updateHeadState()
                when (currentTab) {
                    TAB_INDEX_TOPIC -> {
                        updateBlackState(false)
                        (fragments[currentTab] as? UserCardTopicArticleFragment)?.refreshTopicFragment()
                        (fragments[currentTab] as? UserCardTopicArticleFragment)?.refreshContent()
                        headDelegate.showTopicState()
                    }
                    TAB_INDEX_PUBLISH -> {
                        (fragments[currentTab] as? UserPublishFragment)?.refreshChildren()
                        headDelegate.showCreateState()
                    }
                    TAB_INDEX_READ -> {
                        UserCardDependencyHolder.getDependence().updateFollowState(blockKey, false)
                        (fragments[currentTab] as? UserCardReadFragment)?.reportExposure()
                        headDelegate.showWatchState()
                    }
                    TAB_INDEX_GAME -> {
                        (fragments[currentTab] as? UserCardGameFragment)?.reportPageExposure()
                        headDelegate.showHiddenCardState()
                    }
                }
                // Runs after every tab switch, so scrolling left over from the previous tab's list
                // is stopped.
                stopAllScroll()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Both the header's back and close actions just finish the activity without setting a result.
     */
    override fun onBack() {
        finish()
    }

    override fun onClose() {
        finish()
    }

    override fun onThemeChange() {
        // Does nothing until a response has loaded. This null check is what lets
        // `handleThemeClick` use `detail!!` in its host branch.
        detail?.let {
            handleThemeClick()
            reportClick("change", "change")
        }
    }

    override fun onTopicStateChanged(isPrivate: Boolean) {
        // The privacy state is sent as 1 for private and 2 for public, under the key
        // "post_topic_state".
        headDelegate.setUserCommunityPrivacyStates("post_topic_state",
            if (isPrivate) 1 else 2,
            fromQuickOpen = false)
        if (isPrivate) {
            reportClick("hide_topic", "hide_topic")
        } else {
            reportClick("public_topic", "public_topic")
        }
    }

    override fun onReadHistoryChanged(isPrivate: Boolean) {
        // Uses the same 1/2 encoding as the topic state, under the key "read_history_state".
        headDelegate.setUserCommunityPrivacyStates("read_history_state",
            if (isPrivate) 1 else 2,
            fromQuickOpen = false)
        if (isPrivate) {
            reportClick("hide_comic", "hide_comic")
        } else {
            reportClick("public_comic", "public_comic")
        }
    }

    /** The host's privacy sheet: its rows act as the header's privacy, avatar-box and theme actions. */
    override fun onRecentChanged(isPrivate: Boolean) = onReadHistoryChanged(isPrivate)

    override fun onSuperTopicChanged(isPrivate: Boolean) = onTopicStateChanged(isPrivate)

    override fun onHeadBoxClick() = onAvatarBoxClick()

    override fun onBgClick() = onThemeChange()

    /**
     * Avatar and avatar-box clicks behave the same. The "avatar" click is reported even when
     * `openAvatarBox` returns without jumping.
     */
    override fun onAvatarClick() {
        openAvatarBox()
        reportClick("avatar", "avatar")
    }

    override fun onAvatarBoxClick() {
        openAvatarBox()
        reportClick("avatar", "avatar")
    }

    /**
     * A logged-in user jumps to the "user/avatar_box" route only when the dependence's
     * `isVideoPlaying()` returns true; otherwise nothing happens. A logged-out user is handed to
     * `onActivityAttached` instead.
     */
    private fun openAvatarBox() {
        if (LoginManager.isLoggedIn()) {
            val isVip = UserCardDependencyHolder.getDependence().isVideoPlaying()
            if (!isVip) {
                return
            }
            val actionParams = ActionParams()
            val viewAction = ViewAction("user/avatar_box", actionParams)
            PubJumpType.startToJump(activity, viewAction, getFromId(""))
        } else {
            UserCardDependencyHolder.getDependence().onActivityAttached(activity)
        }
    }

    /**
     * Called only from `initTabs`, after `onVCenterLoaded` has set the quick-privacy flag it
     * reads. A null `hostQq` is stored as an empty string.
     */
    private fun createGameFragment(): UserCardGameFragment {
        val fragment = UserCardGameFragment()
        val bundle = Bundle()
        val isHost = isHost()
        val hostQq = hostQq ?: ""
        val cardGamePrivacyFlag = headDelegate.isQuickPrivacyOpen()
        bundle.putBoolean("isHost", isHost)
        bundle.putString("hostQq", hostQq)
        bundle.putBoolean("cardGamePrivacyFlag", cardGamePrivacyFlag)
        fragment.arguments = bundle
        LogsManager.debug(
            "UserCardActivity",
            "createUserCardGameFragment -- isHost=$isHost,hostQq=$hostQq,cardGamePrivacyFlag=$cardGamePrivacyFlag"
        )
        return fragment
    }

    /**
     * `topicCount` falls back to 0 when the response has none. The post-hidden flag is stored
     * under the same "cardGamePrivacyFlag" key that the game fragment uses.
     */
    private fun createTopicArticleFragment(): UserCardTopicArticleFragment {
        val fragment = UserCardTopicArticleFragment()
        val bundle = Bundle()
        val isHost = isHost()
        val topicCount = detail?.data?.topicCount ?: 0
        val superTopicPrivacyFlag = headDelegate.isPostHidden()
        bundle.putBoolean("isHost", isHost)
        bundle.putInt("topicCount", topicCount)
        bundle.putBoolean("cardGamePrivacyFlag", superTopicPrivacyFlag)
        fragment.arguments = bundle
        LogsManager.debug(
            "UserCardActivity",
            "createUserCardTopicArticleFragment -- isHost=$isHost,topicCount=$topicCount,superTopicPrivacyFlag=$superTopicPrivacyFlag"
        )
        return fragment
    }

    fun isSuperTopicPrivate(): Boolean {
        return headDelegate.isPostHidden()
    }

    fun isReadHistoryPrivate(): Boolean {
        return headDelegate.isWatchHidden()
    }

    private fun createPublishFragment(): UserPublishFragment {
        val fragment = UserPublishFragment()
        val bundle = Bundle()
        bundle.putBoolean("isHost", isHost())
        bundle.putBoolean("cardGamePrivacyFlag", headDelegate.isPostHidden())
        // "initialType" is added only when a sub-tab was requested, so otherwise the fragment
        // finds no such key.
        initialSubTab.takeIf { it != -1 }?.let {
            bundle.putInt("initialType", it)
        }
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Shows the loading view only while no response has arrived and no failure has been reported.
     */
    private fun loadIfEmpty() {
        if (detail == null && !loadFailed) {
            showLoading()
        }
    }

    override fun onVCenterLoaded(content: VCenterResponse) {
        // `author` and `blocked` are set before any delegate call so the header reads current
        // values. Missing data counts as false for both.
        this.author = content.data?.isAuthor() ?: false
        this.blocked = content.data?.getIsShield() ?: false
        updateBlackState(false)
        headDelegate.initIndicator(content)
        loadFailed = false
        hideLoading()
        // `detail` is assigned even when `data` is null, which stops `loadIfEmpty`. The early
        // return then skips the privacy flags, header binding and tab creation.
        detail = content
        if (content.data == null) {
            return
        }
        // Watch visibility depends on the viewer. For the author it comes from `userComicState`,
        // otherwise from `privacyState`, and in either case 1 means hidden. For example, an author
        // with `userComicState` 1 gets a hidden watch list.
        val watchHidden = if (isAuthor()) {
            content.data.userComicState == 1
        } else {
            content.data.privacyState == 1
        }
        headDelegate.setWatchHidden(watchHidden)
        headDelegate.setPostHidden(content.data.postState == 1)
        headDelegate.setQuickPrivacyOpen(content.data.cardShowState == 1)
        if (isHost()) {
            // On the host's page, the callback clears whichever flag matches the key it receives.
            // Unknown keys are ignored.
            UserCardDependencyHolder.getDependence().pickImage(this) { type ->
                when (type) {
                    "card_show_state" -> headDelegate.setQuickPrivacyOpen(false)
                    "post_topic_state" -> headDelegate.setPostHidden(false)
                    "read_history_state" -> headDelegate.setWatchHidden(false)
                }
            }
        }
        headDelegate.bindProfile(content)
        headDelegate.bindMedals(content.data)
        headDelegate.bindFollowState(content)
        // Must follow the three privacy setters, because the fragment factories read those flags
        // to build their arguments.
        initTabs()
        headDelegate.updateMsgContainerVisibility()
        reportForbidden()
    }

    private fun initTabs() {
        if (!tabsInitialized) {
            tabsInitialized = true
            fragments[TAB_INDEX_TOPIC] = createTopicArticleFragment()
            fragments[TAB_INDEX_PUBLISH] = createPublishFragment()
            fragments[TAB_INDEX_READ] = UserCardReadFragment()
            fragments[TAB_INDEX_GAME] = createGameFragment()
            val fragmentList = ArrayList<Fragment>()
            for ((_, fragment) in fragments) {
                fragmentList.add(fragment as Fragment)
            }
            // With four pages, a limit of 2 keeps up to two neighbours on each side alive. From
            // tab 0, pages 0 to 2 are kept.
            viewPager.offscreenPageLimit = 2
            currentTab = initialTab
            viewPager.adapter = VpcenterViewPagerAdapter(supportFragmentManager, fragmentList)
            viewPager.currentItem = initialTab
            // Applying the sub-tab is delayed 100 ms after the adapter and the current item are
            // set.
            viewPager.postDelayed({
                scrollToSubTab()
            }, 100)
        }
    }

    /**
     * Applies only to the tab the page opened on. The publish tab updates just the header's filter
     * index. The topic tab switches the fragment's type, with false as the second argument, and
     * then updates the header index. Other tabs ignore the sub-tab.
     */
    private fun scrollToSubTab() {
        if (initialSubTab != -1) {
            val fragment = fragments[initialTab]
            when (fragment) {
                is UserPublishFragment -> headDelegate.updateCreateFilterIndex(initialSubTab)
                is UserCardTopicArticleFragment -> {
                    fragment.onTypeChange(initialSubTab, false)
                    headDelegate.updateTopicFilterIndex(initialSubTab)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Ignored unless the current tab holds a topic fragment; `switchPublishTab` below follows the
     * same rule for the publish fragment.
     */
    fun switchTopicTab(index: Int) {
        val fragment = fragments[currentTab]
        if (fragment is UserCardTopicArticleFragment) {
            fragment.onTypeChange(index)
        }
    }

    fun switchPublishTab(index: Int) {
        val fragment = fragments[currentTab]
        if (fragment is UserPublishFragment) {
            fragment.selectTab(index)
        }
    }

    private fun showLoading() {
        pageState.showLoading(true)
    }

    private fun hideLoading() {
        pageState.hideAllStates()
    }

    override fun onVCenterFailed() {
        // `loadFailed` is set before the error shows, so a pending `loadIfEmpty` leaves the error
        // page in place.
        loadFailed = true
        showError()
    }

    private fun showError() {
        pageState.showError(true)
    }

    fun isHost(): Boolean {
        // Re-evaluated on every call, so a login change alters the result. If both values are
        // null, the page counts as the host's.
        return hostQq == LoginManager.getRefreshToken()
    }

    fun isBlocked(): Boolean {
        return blocked
    }

    /**
     * Sets the category through `withCategoryName`. `reportOnPageClick` below uses `withCategory`
     * instead.
     */
    fun reportClick(modId: String, categoryName: String?) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this@UserCardActivity)
                .withEventType(modId).withCategoryName(categoryName)
        )
    }

    override val reportPageId: String get() {
        return "VUserPage"
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * With priority 1, this handler receives the event ahead of default-priority main-thread
     * subscribers. It acts only on the host's page after a load, and only when the user is logged
     * in and the event carries params. The "avatar_box" value is written into `detail` and then
     * shown in the header.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun hybrideSendMessageEventChangeAvatar(data: HybrideSendMessageChangeAvatar) {
        if (isHost() && detail != null) {
            val avatarParams = data.getParams()
            if (LoginManager.isLoggedIn() && avatarParams != null) {
                LoginManager.setSessionId(avatarParams.getString("avatar_box"))
                detail?.data?.avatarBox = avatarParams.getString("avatar_box")
                val avatarUrl = detail?.data?.avatarBox
                headDelegate.updateAvatarBox(avatarUrl)
                LoginManager.startLogin(LoginManager.getCurrentLoginType())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: FollowRefreshEvent) {
        // Follow state is refreshed only on pages that are not the host's.
        if (!isHost()) {
            refreshFollowState()
        }
        // For the host, any follow event with a non-empty uin changes `watchCount`; a follow null
        // or false counts as an unfollow, e.g. 10 becomes 9. The return means the fan count is
        // never touched on the host's page.
        if (!TextUtils.isEmpty(data.uin)) {
            val isHost = hostQq == LoginManager.getRefreshToken()
            if (isHost) {
                if (data.follow == true) {
                    detail?.data?.let { it.watchCount = it.watchCount + 1 }
                } else {
                    detail?.data?.let { it.watchCount = it.watchCount - 1 }
                }
                val finalCount = detail?.data?.watchCount ?: 0
                headDelegate.updateWatchCount(StringUtils2.formatCount(finalCount))
                return
            }
            // On another user's page, only events for that user change `fansCount`, by one in
            // either direction.
            if (hostQq == data.uin) {
                if (data.follow == true) {
                    detail?.data?.let { it.fansCount = it.fansCount + 1 }
                } else {
                    detail?.data?.let { it.fansCount = it.fansCount - 1 }
                }
                val finalCount = detail?.data?.fansCount ?: 0
                headDelegate.updateFansCount(StringUtils2.formatCount(finalCount))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopicRewardCountEvent(data: UserHeaderData) {
        // Only events whose `getBadge()` equals `hostQq` count. The `getLevel()` value is added to
        // the stored reward count, e.g. 5 plus 2 shows 7.
        if (hostQq != data.getBadge()) {
            return
        }
        detail?.data?.let { vCenterData ->
            vCenterData.setTopicRewardCount(vCenterData.getTopicRewardCount() + data.getLevel())
            val finalCount = vCenterData.getTopicRewardCount()
            headDelegate.updateRewardCount(StringUtils2.formatCount(finalCount))
        }
    }

    fun reportOnPageClick(modId: String, buttonId: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this@UserCardActivity)
                .withEventType(modId).withCategory(buttonId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback on `handler`, including the delayed `loadIfEmpty`. Then
        // it ends the presenter's subscriptions and the EventBus registration.
        handler?.removeCallbacksAndMessages(null)
        presenter?.unSubscribe()
        EventBus.getDefault().unregister(this)
    }

    /**
     * On the host's page, it pauses video and reports with extra "2". On another user's page, it
     * acts only for a theme id above 0, which also guarantees `detail` is non-null for the `!!`
     * calls; `recordReadTime` gets that id twice. The host branch relies on `onThemeChange` having
     * checked `detail`.
     */
    fun handleThemeClick() {
        if (isHost()) {
            UserCardDependencyHolder.getDependence().pauseVideo(this)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this@UserCardActivity)
                    .withEventType("find_theme").withCategory("find_theme")
                    .withExts(detail!!.data.getThemeId().toString(), "2")
            )
        } else {
            val themeId = detail?.data?.getThemeId() ?: 0L
            if (themeId > 0L) {
                UserCardDependencyHolder.getDependence()
                    .recordReadTime(this, detail!!.data.getThemeId(), true, detail!!.data.getThemeId())
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this@UserCardActivity)
                        .withEventType("find_theme").withCategory("find_theme")
                        .withExts(detail!!.data.getThemeId().toString(), "1")
                )
            }
        }
    }

    override fun onBlockChanged(isBlocked: Boolean) {
        // Blocking sets the flag and calls `shieldUser` only inside the `showGuide` callback,
        // while the click is reported at once. Unblocking clears the flag and calls `cancelShield`
        // immediately.
        if (isBlocked) {
            UserCardDependencyHolder.getDependence()
                .showGuide(this) {
                    setBlocked(isBlocked)
                    UserCardDependencyHolder.getDependence().logEvent(hostQq)
                    presenter?.shieldUser(hostQq)
                }
            reportClick("hide_user", "hide_user")
        } else {
            blocked = isBlocked
            presenter?.cancelShield(hostQq)
            reportClick("hide_user_cancel", "hide_user_cancel")
        }
    }

    fun setBlocked(isBlocked: Boolean) {
        this.blocked = isBlocked
    }

    public override fun onUserInteraction() {
        // `SilentCallMonitor` is notified before the base implementation runs.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfileSuccessEvent(event: ProfileUpdateEvent) {
        // Only marks fields as edited; the new values themselves are not stored here. Either an
        // avatar path or an avatar URL marks the header as edited.
        if (!TextUtils.isEmpty(event.getAvatarPath())) {
            detail?.data?.setHeaderEdited(true)
        }
        if (!TextUtils.isEmpty(event.getAvatarUrl())) {
            detail?.data?.setHeaderEdited(true)
        }
        if (!TextUtils.isEmpty(event.getNickName())) {
            detail?.data?.setNickNameEdited(true)
        }
        // The brief is checked for null rather than emptiness, so clearing it to an empty string
        // still marks it as edited.
        if (event.getBrief() != null) {
            detail?.data?.setBriefEdited(true)
        }
    }

    fun updateHeadState() {
        // Called on every tab selection, before that tab's own header state is applied.
        headDelegate.unbindFollow()
    }

    private fun isLastGameType(): Boolean {
        // The preference defaults to an empty string. `doBeforeOnCreate` combines this check with
        // `isHost` to open the game tab when no TAB_KEY is given.
        val lastGameType = EasySharedPreferences.INSTANCE.get("LAST_CARD_GAME_TYPE", "")
        return lastGameType.contains(LoginManager.getOpenKey())
    }
}
