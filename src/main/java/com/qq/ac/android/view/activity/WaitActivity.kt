/*
 * Drives a scrolling list screen of cards and comics. On creation it binds views, adjusts the
 * layout for the status bar and for an optional full-screen mode read from the intent, then asks
 * WaitPresenter for the main list. The presenter answers through the IWait methods: showWaitList
 * fills the adapter, then requests specials (only for a logged-in user) and the first comic page,
 * and further pages come from the list's load-more listener while the last response says more
 * exist. The last refresh time is kept in preferences in seconds; onResume reloads after ten
 * minutes, and login or logout resets that time to zero to force a reload. Card exposure is
 * reported when scrolling stops, on resume and one second after the list loads, each card at most
 * once per resume.
 */
package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.qq.ac.android.R
import com.qq.ac.android.adapter.WaitAdapter
import com.qq.ac.android.presenter.WaitPresenter
import com.qq.ac.android.bean.CardActivity
import com.qq.ac.android.bean.CardComic
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.httpresponse.WaitComicResponse
import com.qq.ac.android.bean.httpresponse.WaitListResponse
import com.qq.ac.android.bean.httpresponse.WaitSpecialResponse
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.library.common.DoubleClickExitHelper
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.core.BroadcastController
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.VisibleItemTask
import com.qq.ac.android.view.interfacev.IWait
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

import java.util.ArrayList

class WaitActivity : BaseActionBarActivity(), View.OnClickListener,
        IWait {
    /**
     * The same literal is used as the page name in every click and exposure report below.
     */
    override val reportPageId: String
        get() = "WaitPage"

    private var mTopImage: ThemeImageView? = null

    private var mTopBar: ThemeRelativeLayout? = null
    private var topBtnContainer: LinearLayout? = null
    private var mSearchBtn: ThemeIcon? = null
    private var mDqButton: ThemeRelativeLayout? = null
    private var mYdButton: ThemeRelativeLayout? = null
    private var mYdqButton: ThemeRelativeLayout? = null
    private var mDqText: ThemeTextView? = null
    private var mYdText: ThemeTextView? = null
    private var mYdqText: ThemeTextView? = null
    private var mSearchLayout: LinearLayout? = null

    private var contentLayout: FrameLayout? = null
    private var placeholderLoading: LinearLayout? = null
    private var placeholderError: RelativeLayout? = null
    private var retryButton: ThemeButton2? = null

    private var mListView: CustomListView? = null
    private var mAdapter: WaitAdapter? = null

    private var mPresenter: WaitPresenter? = null

    /**
     * Page number of the comic list; refreshData resets it to 1 and the load-more listener raises
     * it by one per request.
     */
    private var mPage = 1
    /**
     * Set from each comic response. While false, the load-more listener sends nothing, but
     * showWaitList still loads the current page directly, and that response sets this flag again.
     */
    private var mHasMore = true

    /**
     * Screen width in pixels, filled in only when the header bitmap arrives.
     */
    private var mScreenWidth = 0

    /**
     * Scroll distance over which the header image fades and the top bar stays hidden; computed in
     * initViews.
     */
    private var mTopBarViewHeight: Int = 0

    // Keys of the cards already reported as exposed since the last resume
    private var reportedKeys = ArrayList<String>()

    /**
     * Fades the header image and switches the top bar between a transparent state (buttons hidden,
     * icon type 4) and an opaque state (buttons shown, icon type 8) as the list scrolls.
     */
    private val scrollYListener = object : CustomListView.OnScrollYListener {
        override fun onScroll(firstVisibleItem: Int, scrollY: Int) {
            if (firstVisibleItem > 1) {
                topBtnContainer?.visibility = View.VISIBLE
                mTopBar?.setAlphaIndex(0xFF)
                mSearchBtn?.setIconType(8)
                mTopImage?.setAlpha(0x14)
            } else {
                // The code treats -scrollY as the distance scrolled, so only scrollY of zero or
                // below is handled; a positive value leaves the bar and image as they were.
                if (-scrollY >= 0) {
                    if (-scrollY > mTopBarViewHeight) {
                        topBtnContainer?.visibility = View.VISIBLE
                        mTopBar?.setAlphaIndex(0xFF)
                        mSearchBtn?.setIconType(8)
                    } else {
                        topBtnContainer?.visibility = View.GONE
                        mTopBar?.setAlphaIndex(0x00)
                        mSearchBtn?.setIconType(4)
                    }

                    // Alpha falls linearly from 255 to the floor of 0x14 over the fade distance;
                    // with a height of 400 and -scrollY of 200, 255 - 51000 / 400 = 255 - 127 =
                    // 128.
                    var alpha = 0xFF - -scrollY * 0xFF / mTopBarViewHeight
                    if (alpha >= 0xFF) {
                        alpha = 0xFF
                    }
                    if (alpha <= 0x14) {
                        alpha = 0x14
                    }
                    mTopImage?.setAlpha(alpha)
                }
            }
        }
    }
    /**
     * Back arrow shown only in full-wait mode; clicking it finishes the activity.
     */
    private var fullWaitBack: ImageView? = null
    /**
     * Only the idle state matters: each time scrolling stops, the newly visible cards are
     * reported.
     */
    private val scrollListener = object : CustomListView.OnCustomScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                reportExposure()
            }
        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        }
    }

    /**
     * Requests the next page only while the last comic response said more exist; the page counter
     * is not raised otherwise.
     */
    private val loadListener = object : CustomListView.LoadMoreListener {
        override fun onLoadMore() {
            if (mHasMore) {
                mPage = mPage + 1
                mPresenter?.loadComics(mPage)
            }
        }
    }


    /**
     * Order matters: views must exist before applyFullWaitLayout changes them, and isFullWait must
     * be read from the intent before that; refreshData creates the presenter on first use.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wait)
        readIntentExtras()
        initViews()
        applyFullWaitLayout()
        refreshData()
    }

    /**
     * False when the intent or the extra is absent.
     */
    private var isFullWait = false

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            isFullWait = intent.getBooleanExtra(fullWaitKey, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // This sets the companion's lastRefreshTime to the current time in milliseconds, the stamp
        // used for report session ids; the local below is a different value, the stored refresh
        // time in seconds.
        lastRefreshTime = System.currentTimeMillis()
        val lastRefreshTime = PreferenceUtil.getLong("LAST_WAIT_REFRESH_TIME", 0L)
        // Reloads when more than 600 seconds have passed: a stored 1000 and a current 1700 give
        // 700, so the list reloads; a stored 0 after login or logout always reloads.
        if (System.currentTimeMillis() / 1000 - lastRefreshTime > 60 * 10) {
            refreshData()
        }
        // Clearing the keys lets every card visible now be reported again for this resume.
        reportedKeys.clear()
        reportExposure()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            mPresenter!!.unSubscribe()
        }
        // Both the tab-click and the login receivers are unregistered here.
        BroadcastManager.unregisterReceiver(activity, tabClickReceiver)
        BroadcastController.unregisterReceiver(activity, loginStateReceiver)
    }

    /**
     * Binds every view, wires the list listeners and click handlers, sizes the fade distance and
     * registers both broadcast receivers.
     */
    fun initViews() {
        mTopImage = findViewById<View>(R.id.top_image) as ThemeImageView

        mTopBar = findViewById<View>(R.id.top_bar) as ThemeRelativeLayout
        mTopBar?.setAlphaIndex(0)
        topBtnContainer = findViewById<View>(R.id.top_btn_container) as LinearLayout
        mSearchBtn = findViewById<View>(R.id.search_btn) as ThemeIcon
        mDqButton = findViewById<View>(R.id.btn_dq) as ThemeRelativeLayout
        mYdButton = findViewById<View>(R.id.btn_yd) as ThemeRelativeLayout
        mYdqButton = findViewById<View>(R.id.btn_ydq) as ThemeRelativeLayout
        mDqText = findViewById<View>(R.id.text_dq) as ThemeTextView
        mYdText = findViewById<View>(R.id.text_yd) as ThemeTextView
        mYdqText = findViewById<View>(R.id.text_ydq) as ThemeTextView
        mDqText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mYdText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mYdqText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mSearchLayout = findViewById<View>(R.id.search_layout) as LinearLayout

        contentLayout = findViewById<View>(R.id.content_layout) as FrameLayout
        placeholderLoading = findViewById<View>(R.id.placeholder_loading) as LinearLayout
        placeholderError = findViewById<RelativeLayout>(R.id.placeholder_error)
        retryButton = findViewById<View>(R.id.retry_button) as ThemeButton2

        mListView = findViewById<View>(R.id.list_view) as CustomListView

        fullWaitBack = findViewById<ImageView>(R.id.full_wait_back)
        fullWaitBack?.setOnClickListener(this)

        // The adapter is created once; a second call keeps the existing adapter and its items.
        if (mAdapter == null) {
            mAdapter = WaitAdapter(this)
            mListView?.setAdapter(mAdapter)
        }
        mListView?.setOnScrollYListener(scrollYListener)
        mListView?.setOnCusTomListViewScrollListener(scrollListener)
        mListView?.setCanLoadMore(true)
        mListView?.setOnLoadListener(loadListener)

        mSearchLayout?.setOnClickListener(this)

        retryButton?.setOnClickListener(this)

        mDqButton?.setOnClickListener(this)
        mYdButton?.setOnClickListener(this)
        mYdqButton?.setOnClickListener(this)

        // From KitKat on, the top bar and the list both get a top margin equal to the status bar
        // height so they start below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            var params: FrameLayout.LayoutParams? = mTopBar?.layoutParams as FrameLayout.LayoutParams
            params!!.topMargin = DensityUtil.getStatusBarHeight(this)
            mTopBar?.layoutParams = params

            params = mListView?.layoutParams as FrameLayout.LayoutParams
            params!!.topMargin = DensityUtil.getStatusBarHeight(this)
            mListView?.layoutParams = params
        }

        // For example, a 600 px image height, a 150 px action bar and a 75 px status bar leave a
        // 375 px fade distance.
        mTopBarViewHeight = resources.getDimension(R.dimen.wait_top_image_height).toInt() - resources.getDimension(R.dimen.new_actionbar_height).toInt() - DensityUtil.getDefaultStatusBarHeight()

        // Both receivers are unregistered in onDestroy.
        BroadcastManager.registerTabClickReceiver(activity, tabClickReceiver)
        BroadcastController.registerLoginReceiver(activity, loginStateReceiver)
    }

    /**
     * In full-wait mode the list's bottom margin is removed and the back arrow is shown; otherwise
     * the arrow is hidden and the margin kept.
     */
    private fun applyFullWaitLayout() {
        if (isFullWait) {
            val params = mListView?.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = 0
            mListView?.layoutParams = params
            fullWaitBack?.visibility = View.VISIBLE
        } else {
            fullWaitBack?.visibility = View.GONE
        }
    }

    private val loginStateReceiver = LoginStateReceiver()

    /**
     * Login success and logout both write 0 as the last refresh time, so the next onResume sees
     * more than ten minutes elapsed and reloads; other states and other actions are ignored.
     */
    private class LoginStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                when (state) {
                    LoginBroadcastState.LOGIN_SUCCESS -> {
                        PreferenceUtil.putLong("LAST_WAIT_REFRESH_TIME", 0L)
                    }
                    LoginBroadcastState.LOGOUT -> {
                        PreferenceUtil.putLong("LAST_WAIT_REFRESH_TIME", 0L)
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * Shows the loading placeholder and restarts from page 1; the presenter's answer arrives in
     * showWaitList or onShowError.
     */
    fun refreshData() {
        if (mPresenter == null) {
            mPresenter = WaitPresenter(this)
        }
        onShowLoading()
        mPage = 1
        mPresenter!!.loadWaitList()
        // Stored in seconds, the unit onResume compares against, so an onResume within ten minutes
        // of this call does not reload.
        PreferenceUtil.putLong("LAST_WAIT_REFRESH_TIME", System.currentTimeMillis() / 1000)
    }


    /**
     * On a tab-click broadcast, starts a VisibleItemTask with the first visible position and puts
     * the top bar and header back in their unscrolled state.
     */
    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            VisibleItemTask(mListView).execute(mListView?.firstVisiblePosition)
            topBtnContainer?.visibility = View.GONE
            mTopBar?.setAlphaIndex(0x00)
            mSearchBtn?.setIconType(4)
            mTopImage?.setAlpha(0xFF)
        }
    }

    /**
     * Search and the three page buttons each open a screen and send a click report whose action
     * name is written into an inline JSON-like string.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_layout -> {
                ActivityNavigator.startSearchActivity(this)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1, "{action:{name:\"search\"}}", null, null)
            }
            R.id.retry_button -> refreshData()

            R.id.btn_dq -> {
                ActivityNavigator.startDqPage(activity, true)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1, "{action:{name:\"webview/ac/1\"}}", null, null)
            }
            R.id.btn_yd -> {
                ActivityNavigator.startYdPage(activity, true)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1, "{action:{name:\"webview/ac/2\"}}", null, null)
            }
            R.id.btn_ydq -> {
                ActivityNavigator.startYdqPage(activity, true, true)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1, "{action:{name:\"webview/ac/3\"}}", null, null)
            }

            R.id.full_wait_back -> finish()
        }
    }

    override fun onBaseViewReady() {
        showContent()
    }

    /**
     * showContent, onShowLoading and onShowError each leave exactly one of the content, loading
     * and error views visible.
     */
    fun showContent() {
        contentLayout?.visibility = View.VISIBLE
        placeholderLoading?.visibility = View.GONE
        placeholderError?.visibility = View.GONE
    }

    override fun onShowLoading() {
        contentLayout?.visibility = View.GONE
        placeholderLoading?.visibility = View.VISIBLE
        placeholderError?.visibility = View.GONE
    }

    override fun onShowError() {
        contentLayout?.visibility = View.GONE
        placeholderLoading?.visibility = View.GONE
        placeholderError?.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the adapter from a fresh list response and then starts the follow-up requests for
     * specials and comics.
     */
    override fun showWaitList(response: WaitListResponse) {
        // The header image loads asynchronously; with no background image the header keeps its
        // layout size.
        if (response.data.background_img != null) {
            ImageLoader.getInstance().loadBitmapCallback(activity, response.data.background_img, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    val imageWidth = bitmap.width
                    val imageHeight = bitmap.height
                    val dm = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(dm)
                    mScreenWidth = dm.widthPixels

                    // The image is scaled to the screen width with its aspect ratio kept: a 750 x
                    // 400 bitmap on a 1080 px wide screen gets 1080 * 400 / 750 = 576 px of
                    // height.
                    val newHeight = (mScreenWidth * imageHeight / imageWidth.toFloat()).toInt()

                    val params = FrameLayout.LayoutParams(mScreenWidth, newHeight)
                    mTopImage?.layoutParams = params
                    mTopImage?.setImageBitmap(bitmap)
                }

                override fun onError(errorMsg: String) {

                }
            })
        }
        // Adapter order: background image item, the cards, a "title" marker string, the today_view
        // items, then the load time; specials and comics are appended later by their own
        // callbacks.
        mAdapter?.clear()
        mAdapter?.addItem(response.data.background_img)
        mAdapter?.addItems(response.data.card_list)
        mAdapter?.addItem("title")
        mAdapter?.addItems(response.data.today_view)
        mAdapter?.addTime(System.currentTimeMillis())
        showContent()
        val mLoginManager = LoginManager.getInstance()
        // Specials are requested only for a logged-in user; comics are requested either way, for
        // the current page, which is 1 after refreshData.
        if (mLoginManager.isLogin()) {
            mPresenter?.loadSpecial()
        }
        mPresenter?.loadComics(mPage)

        // Posted 1000 ms later rather than run now, after the new rows have had time to lay out.
        Handler().postDelayed(Runnable { reportExposure() }, 1000)

    }

    /**
     * Adds today_special when present and the event_special list only when non-empty; a null data
     * object adds nothing.
     */
    override fun showWaitSpecial(response: WaitSpecialResponse) {
        if (response.data != null && response.data.today_special != null) {
            mAdapter?.addSpecial(response.data.today_special)
        }

        if (response.data != null && response.data.event_special != null) {
            val event_special = response.data.event_special
            if (!event_special.isEmpty()) {
                mAdapter?.addSpecials(event_special)
            }
        }
    }

    /**
     * Appends a non-empty comic page, then updates mHasMore, which the load-more listener checks
     * before requesting the next page.
     */
    override fun showWaitComics(response: WaitComicResponse) {

        if (response.data != null) {
            val comic = response.data
            if (!comic.isEmpty()) {
                mAdapter?.addItems(comic)
            }
        }
        mHasMore = response.hasMore()
        if (!mHasMore) {
            mListView?.showNoMoreData()
        }
        // finishLoadMore runs for every response, including one with no comics.
        mListView?.finishLoadMore()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full-wait mode back finishes the activity and returns false. Otherwise the back
            // key is handed to DoubleClickExitHelper.
            if (isFullWait) {
                finish()
                return false
            }
            return DoubleClickExitHelper.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    // Reports every visible card once, skipping the header and the last item
    fun reportExposure() {
        // Both positions are inclusive; at the top of the list firstPosition is 0, which the check
        // below skips.
        val firstPosition = mListView!!.firstVisiblePosition
        val lastPosition = mListView!!.lastVisiblePosition
        for (i in firstPosition..lastPosition) {
            // The upper bound uses the adapter count, so with 10 items only positions 1 to 8 can
            // be reported.
            if (i <= 0 || i >= mAdapter!!.count - 1) {
                continue
            }
            val tmpItem = mAdapter?.getItem(i)
            if (tmpItem is CardActivity) {
                // An activity card's key joins its name, title and description, so two cards
                // differing in any of these are reported separately.
                if (!reportedKeys.contains(tmpItem.card_name+"_"+tmpItem.card_title+"_"+tmpItem.card_desc)) {
                    var title = ""
                    var item_seq = -1
                    // The three named cards get item_seq 0, 1 and 2 with fixed titles; any other
                    // card gets 3 and its own card_title.
                    if (tmpItem.card_name == "today_gift") {
                        item_seq = 0
                        title = "今日礼物"
                    } else if (tmpItem.card_name == "today_reward") {
                        item_seq = 1
                        title = "今日悬赏"
                    } else if (tmpItem.card_name == "today_special") {
                        item_seq = 2
                        title = "今日专属"
                    } else {
                        item_seq = 3
                        title = tmpItem.card_title
                    }
                    // The session id is built from the companion's lastRefreshTime set in
                    // onResume, so all reports of one resume use the same timestamp.
                    ReportUtil.reportView("WaitPage", 0, "", 0, "30101", 1, "[{action:{name:\"webview/ac\",params:{url:\"" + title + "\"},item_seq:" + item_seq + "}}]", ReportUtil.buildSessionId(lastRefreshTime, "WaitPage", "", "30101"))
                    reportedKeys.add(tmpItem.card_name+"_"+tmpItem.card_title+"_"+tmpItem.card_desc)
                }
            }
            // A comic's key uses its image instead of a name, joined with title and description.
            if (tmpItem is CardComic) {
                if (!reportedKeys.contains(tmpItem.card_img+"_"+tmpItem.card_title+"_"+tmpItem.card_desc)) {
                    ReportUtil.reportView("WaitPage", 0, "", 0, "30102", 2, "[{view:{title:\"" + tmpItem.card_title + "\"},action:{name:\"comic/detail\",params:{comic_id:\"" + tmpItem.comicId + "\"}}}]", ReportUtil.buildSessionId(lastRefreshTime, "WaitPage", "", "30102"))
                    reportedKeys.add(tmpItem.card_img+"_"+tmpItem.card_title+"_"+tmpItem.card_desc)
                }
            }
        }
    }

    companion object {

        /**
         * Intent extra key read by readIntentExtras; callers get it through getFullWaitKey.
         */
        private var fullWaitKey = "FULL_WAIT_ACTIVITY"

        /**
         * Milliseconds of the latest onResume of any WaitActivity instance, shared through the
         * companion; 0 before the first resume.
         */
        private var lastRefreshTime = 0L
        fun getFullWaitKey(): String {
            return fullWaitKey
        }

        fun getLastRefreshTime(): Long {
            return lastRefreshTime
        }
    }
}
