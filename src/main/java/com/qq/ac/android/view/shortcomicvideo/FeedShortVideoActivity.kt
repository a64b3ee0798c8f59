/*
 * Hosts a swipeable feed of short videos. launch packs the caller's parameters into intent extras,
 * onNewCreate reads them into the view model, and the view model's video list fills a ViewPager
 * adapter whose primary fragment does the playing, commenting and back handling. Reaching the last
 * page asks for more data, and each time the pager settles the current fragment is prompted to
 * retry playback. The activity is subscribed to EventBus from initEvent until onDestroy, reacting
 * to auto-advance, slide-lock and login events. A single playerProperties object is shared with
 * the adapter and refreshed with report ids on every resume.
 */
package com.qq.ac.android.view.shortcomicvideo

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.event3.LoginEvent
import app.log.LogsManager
import app.shortvideo.AutoSwitchNextEvent
import shortvideo.FeedShortVideoRefreshEvent
import shortvideo.FeedShortVideoSlideEvent
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.databinding.ActivityFeedShortVideoBinding
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.reader.comic.data.DramaPlayProgressEvent
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.shortcomicvideo.bean.VideoInfoData
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.tencent.liteav.play.superplayer.bean.AcTVKProperties
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper

class FeedShortVideoActivity : BaseActionBarActivity() {
    private val binding by lazy {
        ActivityFeedShortVideoBinding.inflate(LayoutInflater.from(this))
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[FeedShortVideoViewModel::class.java]
    }
    /**
     * Created in initViewPager and null before that. Every use goes through safe calls, and a
     * missing adapter counts as zero pages.
     */
    private var pageAdapter : FeedShortVideoViewPageAdapter? = null
    /**
     * lastOffset and isScrolling record whether page 0 actually moved during the current drag.
     * Both are reset when the pager goes idle.
     */
    private var lastOffset = 0
    private var isScrolling = false
    /**
     * Index of the last selected page, written by onPageSelected and read when scrolling stops.
     */
    private var currentPosition = 0
    /**
     * The same instance is given to the adapter in initViewPager, so report ids set later in
     * updateReportInfo reach the players through it.
     */
    private var playerProperties = AcTVKProperties()
    private var fromId = ""
    private var tagId = ""
    /**
     * Used once. A value of "detail" pauses the player after the first list arrives and is then
     * cleared, so later list updates are not paused.
     */
    private var tabKey = ""

    companion object {
        private val TAG = FeedShortVideoActivity::class.java.simpleName
        fun getTag() = TAG

        /**
         * Boolean and optional extras are written only when they are set (true, non-empty or
         * positive), and getIntentData's defaults cover the missing ones. For example, offsetMs =
         * 0 writes no offset_ms, which reads back as 0L.
         */
        fun launch(
            context: Context,
            animationId: String?,
            vid: String?,
            animationType: String?,
            hostQQ: String?,
            playMode: Int = 1,
            from: String,
            fromId: String,
            tagId: String?,
            useJumpVid: Boolean = false,
            playNextVid: Boolean = false,
            tabKey: String = "",
            offsetMs: Long = 0
        ) {
            val intent = Intent(context, FeedShortVideoActivity::class.java)
            intent.putExtra("animation_id", animationId)
            intent.putExtra("play_mode", playMode)
            intent.putExtra("vid", vid)
            intent.putExtra("animation_type", animationType)
            intent.putExtra("animation_host_qq", hostQQ)
            intent.putExtra("from", from)
            intent.putExtra("from_id", fromId)
            intent.putExtra("tag_id", tagId)
            if (useJumpVid) {
                intent.putExtra("use_jump_vid", useJumpVid)
            }
            if (playNextVid) {
                intent.putExtra("play_next_vid", playNextVid)
            }
            if (tabKey.isNotEmpty()) {
                intent.putExtra("tab_key", tabKey)
            }
            if (offsetMs > 0) {
                intent.putExtra("offset_ms", offsetMs)
            }
            LogsManager.debug(
                TAG,
                "launch: animationId=$animationId, vid=$vid, animationType=$animationType" +
                        " hostQQ=$hostQQ useJumpVid=$useJumpVid playNextVid=$playNextVid tabKey=$tabKey offsetMs=$offsetMs"
            )
            context.startActivity(intent)
        }
    }

    override fun autoReport(): Boolean {
        return false
    }

    override val reportPageId: String get() {
        return "ComicsVideoPlayPage"
    }

    private fun showErrorPage() {
        binding.pageState.showError(true)
    }

    /**
     * Returns false when there is no adapter, no primary fragment or no current video info, not
     * only when isFirstSet is false.
     */
    private fun isCurrentFirstSet(): Boolean {
        return pageAdapter?.primaryFragment?.getCurrentVideoInfo()?.isFirstSet == true
    }


    /**
     * Must run before loadData, because loadData reads cartoonId, videoId, sourceTag and playMode
     * from the view model that initParams fills here.
     */
    private fun getIntentData() {
        val animationId = intent.getStringExtra("animation_id")
        val playMode = intent.getIntExtra("play_mode", 1)
        val vid = intent.getStringExtra("vid")
        val animationType = intent.getStringExtra("animation_type")
        val hostQQ = intent.getStringExtra("animation_host_qq")
        intent.getStringExtra("from")
        fromId = intent.getStringExtra("from_id") ?: ""
        tagId = intent.getStringExtra("tag_id") ?: ""
        tabKey = intent.getStringExtra("tab_key") ?: ""
        viewModel.initParams(
            animationId,
            vid,
            animationType,
            hostQQ,
            playMode,
            tagId
        )
        // use_jump_vid becomes the first-load flag, play_next_vid the playing flag and offset_ms
        // the start time. Each falls back to false or 0 when launch left it out.
        viewModel.setFirstLoad(intent.getBooleanExtra("use_jump_vid", false))
        viewModel.setPlaying(intent.getBooleanExtra("play_next_vid", false))
        viewModel.setStartTime(intent.getLongExtra("offset_ms", 0L))
    }

    private fun isCurrentFragmentReady(): Boolean {
        return pageAdapter?.primaryFragment?.canScrollVertically() == true
    }

    private fun initEvent() {
        // A non-null list hides the page states and replaces the adapter's data. A null list shows
        // the error toast and error page only while the adapter has no pages, so a failed later
        // load keeps the videos already on screen.
        viewModel.videoList.observe(this) {
            if (it != null) {
                binding.pageState.hideAllStates()
                pageAdapter?.setVideoList(it)
                if (tabKey == "detail") {
                    tabKey = ""
                    // Posted rather than called at once, so primaryFragment is read after the
                    // adapter update has been handled on the main thread.
                    binding.viewPager.post {
                        pageAdapter?.primaryFragment?.pausePlayer()
                    }
                }
            } else {
                if ((pageAdapter?.count ?: 0) <= 0) {
                    ToastHelper.showErrorToast("通往二次元的网络故障啦")
                    showErrorPage()
                }
            }
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Retry reloads through loadData, and both back actions close the activity.
     */
    private fun initView() {
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                loadData()
            }

            override fun onLoadingBack() {
                finish()
            }

            override fun onBack() {
                finish()
            }
        })
    }

    private fun initViewPager() {
        binding.viewPager.setCurrentItem(0, false)
        // Keeps one page on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 1
        pageAdapter = FeedShortVideoViewPageAdapter(supportFragmentManager).apply {
            this.playerProperties = this@FeedShortVideoActivity.playerProperties
        }
        binding.viewPager.adapter = pageAdapter
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                LogsManager.debug(TAG, "onPageScrolled: position=$position positionOffset=$positionOffset positionOffsetPixels=$positionOffsetPixels positionOffsetPixelsChange: $isScrolling")
                // Only page 0 is watched. isScrolling turns true the first time the pixel offset
                // differs from the previous callback and stays true until idle. Example: offsets 0
                // then 0 leave it false (a pull at the first item that moved nothing); 0 then 35
                // set it true.
                if (position == 0 && !isScrolling) {
                    isScrolling = lastOffset != positionOffsetPixels
                    lastOffset = positionOffsetPixels
                }
            }

            override fun onPageSelected(position: Int) {
                val count = pageAdapter?.count ?: 0
                // Selecting the last page loads more; with 5 pages, reaching position 4 calls
                // loadMoreData.
                if (position == count - 1) {
                    loadMoreData()
                }
                currentPosition = position
                LogsManager.debug(TAG, "onPageSelected: position=$position count:$count currentPosition:$currentPosition")
            }

            override fun onPageScrollStateChanged(state: Int) {
                LogsManager.debug(TAG, "onPageScrollStateChanged: state=$state")
                // State 0 is idle. The "episode 1" notice appears only when the pager is on page
                // 0, did not move, shows the first set and the fragment reports it can scroll
                // vertically.
                if (state == 0) {
                    if (currentPosition == 0 && !isScrolling && isCurrentFirstSet() && isCurrentFragmentReady()) {
                        ToastHelper.showNoticeToast("当前第1集，无法切换")
                    }
                    isScrolling = false
                    lastOffset = 0
                    // The 100 ms delay means primaryFragment is read after the pager has settled,
                    // so the retry targets the page now showing.
                    binding.viewPager.postDelayed({ pageAdapter?.primaryFragment?.retryPlayIfNeeded() }, 100)
                }
            }
        })
    }

    /**
     * Shows an opaque black loading state, then requests the first data using the view model's
     * parameters. Null ids become empty strings and a null sourceTag becomes 1.
     */
    private fun loadData() {
        binding.pageState.setBackgroundColor(Color.parseColor("#FF000000"))
        binding.pageState.showTransparentLoading(true)
        binding.pageState.showLoading(true)
        viewModel.setLifecycleOwner(this)
        viewModel.getFeedShortVideoData(
            viewModel.cartoonId ?: "",
            viewModel.videoId ?: "",
            viewModel.sourceTag?.toInt() ?: 1,
            viewModel.playMode,
            tagId
        ) { videoList ->
            if (videoList == null) {
                // Only failure is handled in this callback; a null result shows the error page.
                showErrorPage()
            }
        }
    }

    private fun loadMoreData() {
        viewModel.loadMoreVideoData()
    }

    private fun refreshCurrentVideoData() {
        // After the view model reports that all data is refreshed, a FeedShortVideoRefreshEvent is
        // posted on EventBus for any subscribers.
        viewModel.refreshAllVideoData {
            LogsManager.debug(TAG, "refreshCurrentVideoData: all data refreshed, post refresh event")
            EventBus.getDefault().post(FeedShortVideoRefreshEvent())
        }
    }

    /**
     * 监听软键盘
     */
    private fun initKeyboard() {
        // Makes the status bar transparent with light icons before the keyboard listener is
        // attached.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        // Each reporting callback forwards to the fragment that is primary at that moment. Show
        // passes the height, hide passes false with 0, and the change callback passes both values
        // unchanged.
        KeyboardStateHelper(this).stateListener = (object : KeyboardStateHelper.KeyboardHeightListener {
            override fun onKeyboardShow(keyboardHeight: Int) {
                LogUtil.debug(TAG, "onKeyboardChange onOpened: keyboardHeight=$keyboardHeight")
                pageAdapter?.primaryFragment?.onKeyboardChange(true, keyboardHeight)
            }

            override fun onHide2() {
                LogUtil.debug(TAG, "onKeyboardChange onClosed")
                pageAdapter?.primaryFragment?.onKeyboardChange(false, 0)
            }

            override fun onPrepare() {}

            override fun onKeyboardChanged(isPopup: Boolean, keyboardHeight: Int) {
                LogUtil.debug(TAG, "onKeyboardChange onStart: isPopup=$isPopup, keyboardHeight=$keyboardHeight")
                pageAdapter?.primaryFragment?.onKeyboardChange(isPopup, keyboardHeight)
            }
        })
    }

    /**
     * Runs from onResume, so the shared properties take the current page and referring page ids
     * each time the activity returns. The module id is the second value that splitExpKey gives for
     * fromId.
     */
    private fun updateReportInfo() {
        playerProperties.setPageId(reportPageId)
        playerProperties.setRefPageId(reportPageRefer)
        playerProperties.setRefModId(BeaconReportUtil.splitExpKey(fromId).second)
    }

    fun hideLoading() {
        binding.pageState.hideAllStates()
    }

    private fun unRegisterEvent() {
        EventBus.getDefault().unregister(this)
    }

    override fun getReportContextId(): String {
        // Empty when no fragment is primary.
        return pageAdapter?.primaryFragment?.getAnimationId() ?: ""
    }

    override fun onBackPressed() {
        // Default back handling runs only when there is no primary fragment or the fragment
        // returns true from handleBackPressed. A false result keeps the activity open.
        if (pageAdapter?.primaryFragment == null || pageAdapter?.primaryFragment?.handleBackPressed() == true) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Playback progress is posted only when the activity is actually finishing, not when it is
        // destroyed to be recreated, and this happens before super.onDestroy.
        if (isFinishing) {
            pageAdapter?.primaryFragment?.getDramaPlayProgress()?.let { progress ->
                LogsManager.debug(TAG, "onDestroy: send DramaPlayProgressEvent animationId=${progress.animationId} vid=${progress.vid} seq=${progress.episodeSeq}")
                EventBus.getDefault().post(DramaPlayProgressEvent(progress))
            }
        }
        super.onDestroy()
        // Pairs with the register call in initEvent.
        unRegisterEvent()
        viewModel.clearLifecycleOwner()
    }

    /**
     * The order matters. Intent data fills the view model before the observer is set and data
     * loads, and the adapter is built before loadData so the first list has somewhere to go.
     */
    public override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        getIntentData()
        initEvent()
        initView()
        initViewPager()
        loadData()
        initKeyboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShortVideoAutoSwitchNextEvent(event: AutoSwitchNextEvent) {
        // Advances one page with a smooth scroll; onPageSelected then loads more if the new page
        // is the last.
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShortVideoSlideEvent(event: FeedShortVideoSlideEvent) {
        LogsManager.debug(TAG, "onFeedShortVideoSlideEvent: slide=${event.isSlideEnabled()}")
        // Turns user swiping between videos on or off as the event says.
        binding.viewPager.setUserInputEnabled(event.isSlideEnabled())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChange(event: LoginEvent) {
        LogsManager.debug(TAG, "onLoginStateChange: state=${event.state}, isLogin=${event.isLoggedIn()}, isLogout=${event.isLoggedOut()}")
        // Other login states are ignored; only a completed login or logout reloads all video data.
        if (event.isLoggedIn() || event.isLoggedOut()) {
            refreshCurrentVideoData()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        updateReportInfo()
    }

    override fun onUserInteraction() {
        // Reports each user interaction to SilentCallMonitor before the default handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
