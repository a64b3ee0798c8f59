/*
 * Shows a benefits page whose list is built from a wait list, optional specials and paged comics,
 * all fetched through WaitPresenter, which calls back into the IWait methods here. loadData shows
 * the loading state, resets paging and saves the refresh time in seconds. showWaitList fills the
 * adapter, sizes the header image and starts the follow-up loads, and showWaitComics drives
 * load-more paging through hasMore and pageIndex. A scroll listener fades the header image and
 * switches the top bar between two looks. Visible cards are reported once per resume, using keys
 * kept in shownCards, and login broadcasts clear the saved refresh time so the next onResume
 * reloads.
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
import com.qq.ac.android.bean.CardActivity
import com.qq.ac.android.bean.CardComic
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.httpresponse.WaitComicResponse
import com.qq.ac.android.bean.httpresponse.WaitListResponse
import com.qq.ac.android.bean.httpresponse.WaitSpecialResponse
import com.qq.ac.android.presenter.WaitPresenter
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.library.common.DoubleClickExitHelper
import com.qq.ac.android.core.BroadcastController
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.VisibleItemTask
import com.qq.ac.android.view.interfacev.IWait
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * 今日福利
 */
class TodayBenefitActivity : BaseActionBarActivity(), View.OnClickListener, IWait {

    override val reportPageId: String
        get() = "WaitPage"

    companion object {

        /**
         * Returns the intent extra key that readIntentExtras uses to turn on full-wait mode.
         */
        fun getFullWaitKey() : String {
            return fullWaitKey
        }

        private var fullWaitKey = "FULL_WAIT_ACTIVITY"

        /**
         * Gives the time of the latest onResume, which reportExposure feeds into
         * ReportUtil.buildSessionId. It lives in the companion, so every instance shares it and
         * the instance resumed last sets it.
         */
        fun getResumeTime(): Long {
            return resumeTime
        }

        private var resumeTime: Long = 0
    }

    private var topImage: ThemeImageView? = null
    private var topBar : ThemeRelativeLayout? = null
    private var topBtnContainer : LinearLayout? = null
    private var searchBtn : ThemeIcon? = null
    private var dqButton : ThemeRelativeLayout? = null
    private var ydButton : ThemeRelativeLayout? = null
    private var ydqButton : ThemeRelativeLayout? = null
    private var dqText : ThemeTextView? = null
    private var ydText : ThemeTextView? = null
    private var ydqText : ThemeTextView? = null
    private var searchLayout : LinearLayout? = null
    private var contentLayout: FrameLayout? = null
    private var loadingLayout: LinearLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var retryButton: ThemeButton2? = null
    private var listView: CustomListView? = null
    private var adapter: WaitAdapter? = null
    private var presenter: WaitPresenter? = null
    private var pageIndex = 1 //分页加载index index 起始为1
    /**
     * Written only when the header bitmap arrives in showWaitList, from the display metrics of
     * that moment.
     */
    private var screenWidth = 0
    /**
     * Pixel distance over which the header fades. It is set in initViews and must not be 0,
     * because the fade formula divides by it.
     */
    private var scrollRange = 0
    private var fullWaitBack: ImageView? = null
    /**
     * Read once from the launching intent. It makes the back button finish the activity and clears
     * the list's bottom margin.
     */
    private var fullWaitMode = false
    /**
     * Set by each comics response. While it is false, load-more requests do nothing.
     */
    private var hasMore = true
    /**
     * Keys for cards already reported since the last onResume, built from three card fields joined
     * by underscores, so duplicate cards are reported only once.
     */
    private var shownCards = ArrayList<String>()

    private val scrollYListener = object : CustomListView.OnScrollYListener {
        override fun onScroll(firstVisibleItem: Int, scrollY: Int) {
            // Past the first two rows, the bar is forced to its opaque look and the header image
            // to the minimum alpha of 20.
            if (firstVisibleItem > 1) {
                if (topBtnContainer != null) topBtnContainer!!.visibility = View.VISIBLE
                if (topBar != null) topBar!!.setAlphaIndex(255)
                if (searchBtn != null) searchBtn!!.setIconType(8)
                if (topImage != null) topImage!!.setAlpha(20)
            } else {
                // A positive scrollY makes -scrollY negative, so that case is ignored here.
                if (-scrollY >= 0) {
                    // Once the scroll passes scrollRange, the bar becomes opaque and its buttons
                    // show. Before that it stays transparent with the buttons hidden.
                    if (-scrollY > scrollRange) {
                        if (topBtnContainer != null) topBtnContainer!!.visibility = View.VISIBLE
                        if (topBar != null) topBar!!.setAlphaIndex(255)
                        if (searchBtn != null) searchBtn!!.setIconType(8)
                    } else {
                        if (topBtnContainer != null) topBtnContainer!!.visibility = View.GONE
                        if (topBar != null) topBar!!.setAlphaIndex(0)
                        if (searchBtn != null) searchBtn!!.setIconType(4)
                    }
                    // Integer math maps the scroll to an alpha that falls as the scroll grows. For
                    // example, with scrollRange 300 and scrollY -150, 255 - 38250/300 gives 255 -
                    // 127 = 128. At scrollY -300 or beyond, the result is 0 or negative, so the
                    // clamp below raises it to 20.
                    val finalAlpha = 255 - (255 * -scrollY) / scrollRange
                    val formalAlpha : Int
                    if (finalAlpha >= 255) {
                        formalAlpha = 255
                    } else formalAlpha = finalAlpha

                    val alphaInt = if (formalAlpha <= 20) 20 else formalAlpha
                    if (topImage != null) {
                        topImage!!.setAlpha(alphaInt)
                    }
                }
            }
        }
    }

    private val scrollListener = object : CustomListView.OnCustomScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            // Reports exposure only when scrolling stops, which keeps it from running on every
            // scroll frame.
            if (scrollState == 0) {
                reportExposure()
            }
        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        }
    }

    private val loadMoreListener = object : CustomListView.LoadMoreListener {
        override fun onLoadMore() {
            // The page number goes up only while the last comics response said more data exists,
            // so a finished list doesn't ask for pages past its end.
            if (hasMore) {
                pageIndex++
                presenter?.loadComics(pageIndex)
            }
        }
    }

    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Login and logout both set the saved refresh time to 0. The elapsed-time check in
            // onResume then passes, and the page reloads for the new account.
            if(intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                when(state) {
                    LoginBroadcastState.LOGIN_SUCCESS -> {
                        PreferenceUtil.putLong("LAST_WAIT_REFRESH_TIME", 0)
                    }
                    LoginBroadcastState.LOGOUT -> {
                        PreferenceUtil.putLong("LAST_WAIT_REFRESH_TIME", 0)
                    }
                    else -> {}
                }
            }
        }
    }

    private val tabClickReceiver =  object : BroadcastReceiver() {
        // Gives VisibleItemTask the current first visible position, then puts the header back in
        // its unscrolled state: buttons hidden, bar transparent, image fully opaque.
        override fun onReceive(context: Context, intent: Intent) {
            val task = VisibleItemTask(listView)
            task.execute(listView?.firstVisiblePosition)
            topBtnContainer?.visibility = View.GONE
            topBar?.setAlphaIndex(0)
            searchBtn?.setIconType(4)
            topImage?.setAlpha(255)
        }
    }

    /**
     * The order matters. readIntentExtras must set fullWaitMode before applyFullWaitLayout reads
     * it, and initViews must create the adapter and views before loadData shows the loading state.
     */
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_today_benefit)
        readIntentExtras()
        initViews()
        applyFullWaitLayout()
        loadData()
    }

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            fullWaitMode = intent.getBooleanExtra(TodayBenefitActivity.getFullWaitKey(), false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the shared resume time before reportExposure runs, so the session ids built for
        // this visit use it.
        resumeTime = System.currentTimeMillis()
        val refreshTime = PreferenceUtil.getLong("LAST_WAIT_REFRESH_TIME", 0)
        // The saved time is in seconds, so the list reloads only when more than 600 seconds have
        // passed since the last loadData or since a login change set it to 0.
        if (System.currentTimeMillis() / 1000 - refreshTime > 600) {
            loadData()
        }
        // Clearing the keys lets every visible card be reported again on each resume.
        shownCards.clear()
        reportExposure()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter subscription is released here, and the tab-click and login receivers
        // registered in initViews are unregistered.
        presenter?.unSubscribe()
        BroadcastManager.unregisterReceiver(activity, tabClickReceiver)
        BroadcastController.unregisterReceiver(activity, loginStateReceiver)
    }

    fun initViews() {
        topImage = findViewById(R.id.top_image) as ThemeImageView
        topBar = findViewById(R.id.top_bar) as ThemeRelativeLayout
        topBar?.setAlphaIndex(0)
        topBtnContainer = findViewById(R.id.top_btn_container) as LinearLayout
        searchBtn = findViewById(R.id.search_btn) as ThemeIcon
        dqButton = findViewById(R.id.btn_dq) as ThemeRelativeLayout
        ydButton = findViewById(R.id.btn_yd) as ThemeRelativeLayout
        ydqButton = findViewById(R.id.btn_ydq) as ThemeRelativeLayout
        dqText = findViewById(R.id.text_dq) as ThemeTextView
        ydText = findViewById(R.id.text_yd) as ThemeTextView
        ydqText = findViewById(R.id.text_ydq) as ThemeTextView
        dqText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        ydText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        ydqText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        searchLayout = findViewById(R.id.search_layout) as LinearLayout
        contentLayout = findViewById(R.id.content_layout) as FrameLayout
        loadingLayout = findViewById(R.id.placeholder_loading) as LinearLayout
        errorLayout = findViewById<RelativeLayout>(R.id.placeholder_error)
        retryButton = findViewById(R.id.retry_button) as ThemeButton2
        listView = findViewById(R.id.list_view) as CustomListView
        fullWaitBack = findViewById(R.id.full_wait_back)
        fullWaitBack?.setOnClickListener(this)

        // The adapter is created only once, so a repeated initViews call keeps the existing list
        // contents.
        if (adapter == null) {
            adapter = WaitAdapter(this)
            listView?.setAdapter(adapter!!)
        }
        listView?.setOnScrollYListener(scrollYListener)
        listView?.setOnCusTomListViewScrollListener(scrollListener)
        listView?.setCanLoadMore(true)
        listView?.setOnLoadListener(loadMoreListener)

        searchLayout?.setOnClickListener(this)
        retryButton?.setOnClickListener(this)
        dqButton?.setOnClickListener(this)
        ydButton?.setOnClickListener(this)
        ydqButton?.setOnClickListener(this)

        // From KitKat on, the bar and list are pushed down by the status bar height. Both layout
        // params are cast to FrameLayout.LayoutParams, so both views must sit in a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var params = topBar?.layoutParams as FrameLayout.LayoutParams
            params.topMargin = ScreenUtil.getStatusBarHeight(this)
            topBar?.layoutParams = params

            params = listView?.layoutParams as FrameLayout.LayoutParams
            params.topMargin = ScreenUtil.getStatusBarHeight(this)
            listView?.layoutParams = params
        }

        // The fade distance is the header image height minus the action bar and status bar
        // heights. For example, 600 - 144 - 72 gives 384 px.
        scrollRange = resources.getDimension(R.dimen.wait_top_image_height).toInt()-
                resources.getDimension(R.dimen.new_actionbar_height).toInt() - ScreenUtil.getStatusBarHeight()

        // Both receivers stay registered until onDestroy unregisters them.
        BroadcastManager.registerTabClickReceiver(activity, tabClickReceiver)
        BroadcastController.registerLoginReceiver(activity, loginStateReceiver)
    }

    private fun applyFullWaitLayout() {
        if (fullWaitMode) {
            // Full-wait mode sets the list's bottom margin to 0 and shows the back button. In
            // normal mode the back button is hidden.
            var params = listView?.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = 0
            listView?.layoutParams = params
            fullWaitBack?.visibility = View.VISIBLE
        } else {
            fullWaitBack?.visibility = View.GONE
        }
    }

    fun loadData() {
        // The presenter is created on first use and then reused, including for retry.
        if (presenter == null) {
            presenter = WaitPresenter(this)
        }
        onShowLoading()
        // Resets paging so that showWaitList requests comics from page 1.
        pageIndex = 1
        presenter?.loadWaitList()
        // Saves the current time in seconds, which onResume compares against.
        PreferenceUtil.putLong("LAST_WAIT_REFRESH_TIME", System.currentTimeMillis() / 1000)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.full_wait_back -> {
                finish()
            }
            R.id.retry_button -> {
                loadData()
            }
            // Each entry button opens its page and then sends a click report with its own action
            // name.
            R.id.search_layout -> {
                ActivityNavigator.startSearchActivity(this)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1,"{action:{name:\"search\"}}",null, null)
            }
            R.id.btn_dq -> {
                ActivityNavigator.startDqPage(activity, true)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1,"{action:{name:\"webview/ac/1\"}}",null, null)
            }
            R.id.btn_yd -> {
                ActivityNavigator.startYdPage(activity, true)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1,"{action:{name:\"webview/ac/2\"}}",null, null)
            }
            R.id.btn_ydq -> {
                ActivityNavigator.startYdqPage(activity, true, true)
                ReportUtil.reportClick("WaitPage", -1, "", -1, "30100", -1,"{action:{name:\"webview/ac/3\"}}",null, null)
            }
            else -> {

            }
        }
    }

    override fun onBaseViewReady() {
        showContent()
    }

    /**
     * showContent, onShowLoading and onShowError each show one of the three layers and hide the
     * other two.
     */
    fun showContent() {
        contentLayout?.visibility = View.VISIBLE
        loadingLayout?.visibility = View.GONE
        errorLayout?.visibility = View.GONE
    }

    override fun onShowLoading() {
        contentLayout?.visibility = View.GONE
        loadingLayout?.visibility = View.VISIBLE
        errorLayout?.visibility = View.GONE
    }

    override fun onShowError() {
        contentLayout?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
    }

    override fun showWaitList(response: WaitListResponse) {

        // The header image is sized to the screen width while keeping the bitmap's aspect ratio.
        // For example, a 750x500 bitmap on a 1080 px screen gives 1080*500/750 = 720 px.
        if (response.data.background_img != null) {
            ImageLoader.getInstance().loadBitmapCallback(activity, response.data.background_img, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    val width = bitmap.width
                    val height = bitmap.height
                    var metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    screenWidth = metrics.widthPixels
                    val height2 = (screenWidth * height).toFloat()
                    val imageHeight = (height2/width).toInt()
                    val params = FrameLayout.LayoutParams(screenWidth, imageHeight)
                    topImage?.layoutParams = params
                    topImage?.setImageBitmap(bitmap)
                }

                override fun onError(errorMsg: String) {
                }
            })
        }
        // The adapter is rebuilt in this order: background image, cards, the "title" marker,
        // today's views, then a timestamp. Specials and comics are appended later as their
        // responses arrive.
        adapter?.clear()
        adapter?.addItem(response.data.background_img)
        adapter?.addItems(response.data.card_list)
        adapter?.addItem("title")
        adapter?.addItems(response.data.today_view)
        adapter?.addTime(System.currentTimeMillis())

        showContent()
        // Specials are requested only for a logged-in user. Comics are requested every time,
        // starting at the current pageIndex.
        if (LoginManager.isLogin()) {
            presenter?.loadSpecial()
        }
        presenter?.loadComics(pageIndex)

        // Reports exposure one second later, giving the list time to lay out the new rows first.
        Handler().postDelayed(object : Runnable{
            override fun run() {
                reportExposure()
            }
        }, 1000)
    }

    override fun showWaitSpecial(response: WaitSpecialResponse) {
        // Each special field is checked for null separately, and the event specials must also be
        // non-empty before they are added.
        if (response.data != null && response.data.today_special != null) {
            adapter?.addSpecial(response.data.today_special)
        }
        if (response.data != null && response.data.event_special != null && !(response.data.event_special.isEmpty())) {
            adapter?.addSpecials(response.data.event_special)
        }
    }

    override fun showWaitComics(response: WaitComicResponse) {
        // Comics are appended only when the page has items. hasMore and the end-of-list state
        // still update on an empty page.
        if (response.data != null && !response.data.isEmpty()) {
            adapter?.addItems(response.data)
        }
        hasMore = response.hasMore()
        if (!hasMore) {
            listView?.showNoMoreData()
        }
        // Ends the load-more state on every response, whether or not more data remains.
        listView?.onLoadMoreComplete()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val result = if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full-wait mode the activity finishes and returns false. Otherwise
            // DoubleClickExitHelper decides the result.
            if (fullWaitMode) {
                finish()
                return false
            } else {
                DoubleClickExitHelper.onKeyDown(keyCode, event)
            }
        } else {
            // Keys other than back go to the default handling.
            super.onKeyDown(keyCode, event)
        }
        return result
    }

    fun reportExposure(){
        // Both list and adapter are dereferenced with !!, so this must not run before initViews
        // has set them up.
        var startView = listView!!.firstVisiblePosition
        var endView = listView!!.lastVisiblePosition
        var i = startView
        while(i <= endView){

            // Positions 0 and the adapter's last index are skipped, so only rows strictly between
            // them are reported.
            if(i > 0 && i < adapter!!.count-1){
                var bean: Any? = adapter?.getItem(i)
                if(bean is CardActivity){
                    if(!shownCards.contains(bean.card_name + "_" + bean.card_title + "_" + bean.card_desc)){
                        var item_name = ""
                        var item_seq = 0
                        // Each known card name gets a fixed item_name and an item_seq from 0 to 2.
                        // Any other activity card is reported under its own title with item_seq 3.
                        if(bean.card_name == "today_gift"){
                            item_name = "今日礼物"
                            item_seq = 0
                        }else if(bean.card_name == "today_reward"){
                            item_name = "今日悬赏"
                            item_seq = 1
                        }else if(bean.card_name == "today_special"){
                            item_name = "今日专属"
                            item_seq = 2
                        }else{
                            item_name = bean.card_title
                            item_seq = 3
                        }

                        // The report's session id comes from the shared resume time, so it stays
                        // the same for every report made during one resume.
                        ReportUtil.reportView("WaitPage", 0, "", 0, "30101", 1,"[{action:{name:\"webview/ac\",params:{url:\""+ item_name +"\"},item_seq:"+ item_seq +"}}]",ReportUtil.buildSessionId(TodayBenefitActivity.getResumeTime(), "WaitPage", "", "30101"))
                        shownCards.add(bean.card_name + "_" + bean.card_title + "_" + bean.card_desc)
                    }
                }else if(bean is CardComic){
                    // Comic cards use a key built from the image, title and description, and they
                    // are reported with the title and comicId under their own report code.
                    if(!shownCards.contains(bean.card_img + "_" + bean.card_title + "_" + bean.card_desc)){
                        ReportUtil.reportView("WaitPage", 0, "", 0, "30102", 2,"[{view:{title:\""+ bean.card_title +"\"},action:{name:\"comic/detail\",params:{comic_id:\""+ bean.comicId +"\"}}}]",ReportUtil.buildSessionId(TodayBenefitActivity.getResumeTime(), "WaitPage", "", "30102"))
                        shownCards.add(bean.card_img + "_" + bean.card_title + "_" + bean.card_desc)
                    }

                }
            }
            i++
        }

    }

}
