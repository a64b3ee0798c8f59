/*
 * Shows a reading-season page: a list whose header carries an auto-scrolling banner, a horizontal
 * strip of updates with filter tags, and whose footer and colours come from server config, plus
 * floating bubbles and a pull-down gesture that closes the page. onNewCreate binds views and wires
 * header, footer and listeners in initViews, then loadData asks ReadSeasonPresenter for the list
 * and the bubbles; the presenter answers through the ReadSeasonView callbacks, which route each
 * list module by its id into the banner, the strip or the main list. Collection toggles go through
 * addCollection and removeCollection to the presenter, whose favorite callbacks rebind both
 * adapters so the icons follow the stored state. Exposures and clicks go to PageLoadTracker under
 * three source ids with matching trace ids, while reportedIds and reportedPics stop repeats. A
 * Handler times the bubbles with two message codes, and onDestroy drops its pending messages.
 */
package com.qq.ac.android.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.qq.ac.android.R
import com.qq.ac.android.adapter.ReadSeasonAdapter
import com.qq.ac.android.presenter.ReadSeasonPresenter
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.ReadSeasonBubbleResponse
import com.qq.ac.android.bean.httpresponse.ReadSeasonListResponse
import com.qq.ac.android.library.navigation.ActivityNavigator
import app.image.ImageLoader2 as ImageLoader
import toast.ToastHelper
import com.qq.ac.android.library.database.animation.AnimationCollectionManager
import com.qq.ac.android.library.database.comic.ReadRecordManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.DeviceUtil
import com.qq.ac.android.library.util.PageLoadTracker
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.SharedPreferencesUtil
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.library.util.TimeUtil
import com.qq.ac.android.view.AutoScrollViewPager
import com.qq.ac.android.view.BannerCircleIndicator
import com.qq.ac.android.view.BubbleView
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.interfaces.ReadSeasonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

import java.util.Random

/**
 * The presenter built in initViews reports back through ReadSeasonView, and the back, retry,
 * network-test, bubble and mask controls all share the single onClick below.
 */
class ReadSeasonActivity : BaseActionBarActivity(), View.OnClickListener, ReadSeasonView {

    @BindView(R.id.iconBack)
    lateinit var iconBack: ThemeImageView
    @BindView(R.id.parentView)
    lateinit var parentView: FrameLayout
    @BindView(R.id.retry_button)
    lateinit var retryButton: ThemeButton2
    @BindView(R.id.test_netdetect)
    lateinit var testNet: TextView
    @BindView(R.id.listView)
    lateinit var listView: CustomListView
    @BindView(R.id.placeholder_loading)
    lateinit var placeholderLoading: LoadingCat
    @BindView(R.id.placeholder_error)
    lateinit var placeholderError: RelativeLayout
    @BindView(R.id.lottieMask)
    lateinit var lottieMask: View
    @BindView(R.id.bubbleView)
    lateinit var bubbleView: BubbleView

    /**
     * Drives the vertical listView and holds whichever filtered subset is showing, while
     * recommendList keeps the full set.
     */
    private lateinit var adapter: ReadSeasonAdapter
    private lateinit var presenter: ReadSeasonPresenter
    /**
     * Target of the title module's first button, null until such a module arrives; the more text,
     * the more icon and the trailing more tile of the strip all jump through it.
     */
    private var jumpAction: ViewJumpAction? = null

    /**
     * Header and footer views, looked up in initViews from layouts inflated there; they stay null
     * if an id is absent, hence the safe calls throughout.
     */
    private var viewPager: AutoScrollViewPager? = null
    private var bannerIndicator: BannerCircleIndicator? = null
    private var headerContainer: FrameLayout? = null
    private var headerBg: ThemeImageView? = null
    private var bannerBg: ThemeImageView? = null
    private var timeContainer: ThemeRelativeLayout? = null
    private var timeTitle: ThemeTextView? = null
    private var updateTitle: ThemeTextView? = null
    private var moreIcon: ThemeIcon? = null
    private var moreText: ThemeTextView? = null
    private var recyclerView: RecyclerView? = null
    private var titleContainer: RelativeLayout? = null
    private var allTag: ThemeTextView? = null
    private var comicTag: ThemeTextView? = null
    private var cartoonTag: ThemeTextView? = null
    private var waitJump: ThemeImageView? = null
    private var footerContainer: FrameLayout? = null
    private var footLeftImg: ThemeImageView? = null

    /**
     * Full children of the list module; every filter tag builds its subset from this list, and
     * only a new list module replaces it.
     */
    private val recommendList = ArrayList<DySubViewActionBase>()
    /**
     * bannerList and bannerViews are rebuilt together with one ImageView per banner, so index i of
     * each refers to the same slide, and BannerAdapter reuses these views instead of inflating new
     * ones.
     */
    private val bannerList = ArrayList<DySubViewActionBase>()
    private val bannerViews = ArrayList<ThemeImageView>()

    /**
     * Pull-to-close state: startY is the y of the last ACTION_DOWN, and pulling records whether
     * the current gesture has passed the threshold at the top of the list.
     */
    private var startY: Float = 0f
    private var pulling: Boolean = false

    private var layoutManager: LinearLayoutManager? = null
    private var itemAdapter: ItemAdapter? = null
    private lateinit var bannerAdapter: BannerAdapter
    /**
     * Replaced as a whole by onGetBubbleSuccess and read by the handler as it walks bubbleIndex
     * through it.
     */
    private var bubbleList : ArrayList<String> = ArrayList()

    //弹窗飘
    private var bubbleIndex = 0
    /**
     * bubbleIndex is the next entry of bubbleList to show, bubbleStyle the last style in 0..3 so
     * the next one differs, and bubbleRound counts finished passes; the handler stops replaying
     * once it reaches 2.
     */
    private var bubbleStyle = 0
    private var bubbleRound = 0

    /**
     * Matched against each list entry's module_id in onGetListSuccess to choose banner,
     * title-and-strip or main-list handling; an entry with any other id is skipped.
     */
    private val bannerModuleId = "649481751"
    private val titleModuleId = "1966512284"
    private val listModuleId = "1964215750"

    private val userId = DeviceUtil.getDeviceId()
    val pageName = "ReadSeasonPage"
    val pageId = "-1"
    /**
     * Taken once when the activity is constructed, so every trace id of this instance carries the
     * same time.
     */
    private val pageTime = TimeUtil.currentTimeMillis()
    val sourceId = "10100"
    val filterSourceId = "10101"
    val moreSourceId = "10102"
    /**
     * Each trace id joins device id, page start time, page name, page id and a source id with
     * underscores, e.g. <device>_<time>_ReadSeasonPage_-1_10100 for the banner; the three differ
     * only in their last part, which matches the source id used in the reports that carry them.
     */
    val bannerTraceId = userId + "_" + pageTime + "_" + pageName + "_" + pageId + "_" + sourceId
    val filterTraceId = userId + "_" + pageTime + "_" + pageName + "_" + pageId + "_" + filterSourceId
    val moreTraceId = userId + "_" + pageTime + "_" + pageName + "_" + pageId + "_" + moreSourceId

    /**
     * reportedPics dedupes banner exposures by picture and is never cleared, so a banner picture
     * is reported once per activity; reportedIds dedupes strip and list items by comic or
     * animation id and is cleared on every loadData.
     */
    private val reportedPics = ArrayList<String>()
    private val reportedIds = ArrayList<String>()

    /**
     * Closes the page when the user drags down far enough while the list is scrolled to its very
     * top; the decision is made on ACTION_MOVE and acted on at ACTION_UP.
     */
    private val listTouchListener = object : CustomListView.TouchListener {
        override fun onTouch(v: View, event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each new gesture resets the flag, so a pull from an earlier gesture can
                    // never close the page.
                    startY = event.y
                    pulling = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // The threshold is 44dp in pixels; if that is 132px, a finger moving from
                    // y=100 to y=250 has gone 150px down, which passes, while a move to y=200 does
                    // not.
                    val offset = ScreenUtil.dp2px(44f)
                    if (event.y - startY > 0 && Math.abs(event.y - startY) > offset) {
                        // Only a list at position 0 whose first child sits flush at top 0 counts,
                        // so a pull while the list is scrolled even slightly just scrolls it.
                        if (listView.firstVisiblePosition == 0 && listView.childCount > 0) {
                            val firstView = listView.getChildAt(0)
                            if (firstView.top == 0) {
                                pulling = true
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (pulling) {
                        onBackPressed()
                    }
                }
                else -> {
                }
            }
        }
    }
    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views; code 0 shows the next bubble, code 1 removes one.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    bubbleView.visibility = View.VISIBLE
                    // Picks a style in 0..3 and moves a repeat on by one with wraparound, so two
                    // bubbles in a row never share a style; e.g. previous 3 and draw 3 gives 4,
                    // which wraps to 0.
                    var nextStyle = Random().nextInt(4)
                    if (nextStyle == bubbleStyle) {
                        nextStyle += 1
                        if (nextStyle >= 4) {
                            nextStyle = 0
                        }
                    }
                    bubbleStyle = nextStyle
                    bubbleView.setBubble(bubbleList.get(bubbleIndex), bubbleStyle)
                    // With three bubbles, code 0 fires at one-second steps for indexes 0, 1 and 2;
                    // after the third the index wraps to 0, bubbleRound rises and removal starts
                    // one second later.
                    bubbleIndex++
                    if (bubbleIndex < bubbleList.size) {
                        //下次飘
                        sendEmptyMessageDelayed(0, 1000)
                    } else {
                        if (bubbleIndex >= bubbleList.size) {
                            //一个请求里面所有数据飘完了，轮回
                            bubbleRound++
                            bubbleIndex = 0
                        }
                        //一个一个消失
                        sendEmptyMessageDelayed(1, 1000)
                    }
                }

                1 -> {
                    //消失
                    if (bubbleView.hasBubbles()) {
                        // Removes one bubble per second until the view reports none, then hides
                        // it.
                        bubbleView.removeBubble()
                        sendEmptyMessageDelayed(1, 1000)
                    } else {
                        bubbleView.visibility = View.GONE
                        // bubbleRound starts at 0 and reaches 1 after the first pass and 2 after
                        // the second, so the whole list plays twice and then the view stays
                        // hidden.
                        if (bubbleRound < 2) {
                            //下一轮次
                            bubbleView.resetBubbles()
                            // Bubbles are reset before the next pass starts two seconds later with
                            // code 0.
                            sendEmptyMessageDelayed(0, 2000)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
    /**
     * SharedPreferences flag marking that the first-entry guide in checkGuide has already run on
     * this device.
     */
    private val guideKey = "readSeasonGuideKey"

    /**
     * Order matters: the view binding must happen before initViews reads the bound views, and
     * initViews must create the presenter before loadData uses it.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        //for pull back
        overridePendingTransition(R.anim.translate_dialog_in, 0)
        setContentView(R.layout.activity_readseason)
        ButterKnife.bind(this)
        initViews()
        loadData()
    }

    private fun initViews() {
        // Both are created first because the listeners wired below and every later callback use
        // them.
        adapter = ReadSeasonAdapter(this)
        presenter = ReadSeasonPresenter(this)
        // The header is inflated without a parent and later added to listView, which owns its
        // layout.
        val headerView = layoutInflater.inflate(R.layout.layout_read_season_header, null)
        headerContainer = headerView.findViewById(R.id.headerContainer)
        headerBg = headerView.findViewById(R.id.headerBg)
        bannerBg = headerView.findViewById(R.id.bannerBg)
        timeContainer = headerView.findViewById(R.id.timeContainer)
        timeTitle = headerView.findViewById(R.id.timeTitle)
        timeTitle?.setTypeface(null, Typeface.BOLD)
        updateTitle = headerView.findViewById(R.id.updateTitle)
        updateTitle?.setTypeface(null, Typeface.BOLD)
        moreIcon = headerView.findViewById(R.id.moreIcon)
        moreText = headerView.findViewById(R.id.moreText)
        moreText?.setTypeface(null, Typeface.BOLD)
        recyclerView = headerView.findViewById(R.id.recyclerView)
        titleContainer = headerView.findViewById(R.id.titleContainer)
        allTag = headerView.findViewById(R.id.allTag)
        comicTag = headerView.findViewById(R.id.comicTag)
        cartoonTag = headerView.findViewById(R.id.cartoonTag)
        waitJump = headerView.findViewById(R.id.waitJump)
        viewPager = headerView.findViewById(R.id.viewPager)
        bannerIndicator = headerView.findViewById(R.id.bannerIndicator)
        // While a finger is on the banner auto scroll is paused, and ACTION_UP restarts it;
        // returning false leaves swiping to the pager itself.
        viewPager?.run {
            addOnPageChangeListener(pageChangeListener)
            viewPager?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, ev: MotionEvent): Boolean {
                    if (ev.action != MotionEvent.ACTION_UP) {
                        viewPager?.stopAutoScroll()
                    } else {
                        viewPager?.startAutoScroll()
                    }
                    return false
                }
            })
        }
        // The banner adapter starts empty, and onGetListSuccess fills it with setBanners.
        bannerAdapter = BannerAdapter()
        viewPager?.adapter = bannerAdapter

        var footerView = layoutInflater.inflate(R.layout.layout_read_season_footer, null)
        footerContainer = footerView?.findViewById(R.id.footerContainer)
        footLeftImg = footerView?.findViewById(R.id.footLeftImg)

        // The update strip scrolls horizontally; its layoutManager is kept in a field so
        // reportRecyclerExposure can read the visible range.
        layoutManager = LinearLayoutManager(this)
        layoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        itemAdapter = ItemAdapter()
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = itemAdapter
        recyclerView?.addOnScrollListener(recyclerScrollListener)

        // Header and footer are attached before the adapter is set, which ListView required on
        // older platform versions.
        listView.addHeaderView(headerView)
        listView.addFooterView(footerView)
        listView.adapter = adapter
        listView.setOnCusTomListViewScrollListener(listScrollListener)
        listView.setOnTouchListener(listTouchListener)

        iconBack.setOnClickListener(this)
        retryButton.setOnClickListener(this)
        testNet.setOnClickListener(this)
        bubbleView.setOnClickListener(this)
        lottieMask.setOnClickListener(this)
        // Opens WaitActivity with its boolean extra set to true and reports the click under the
        // banner source id.
        waitJump?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.setClass(this@ReadSeasonActivity, WaitActivity::class.java)
                intent.putExtra(WaitActivity.intentExtraKey, true)
                ActivityNavigator.startIntent(this@ReadSeasonActivity, intent)
                PageLoadTracker.reportClick(
                    pageName,
                    -1,
                    "",
                    -1,
                    sourceId,
                    -1,
                    "{action:{name:\"wait/tab\"}}",
                    null,
                    null
                )
            }
        })
        // The chosen tag gets the purple background and the others red; "all" hands recommendList
        // itself to the list adapter.
        allTag?.setOnClickListener {
            allTag?.setBackgroundResource(R.drawable.shape_bg_purple)
            comicTag?.setBackgroundResource(R.drawable.shape_bg_red)
            cartoonTag?.setBackgroundResource(R.drawable.shape_bg_red)
            adapter.setItems(recommendList)
            PageLoadTracker.reportClick(
                pageName,
                -1,
                "",
                -1,
                moreSourceId,
                -1,
                "{action:{name:\"readseason/filter/1\"}}",
                null,
                null
            )
        }
        comicTag?.setOnClickListener {
            allTag?.setBackgroundResource(R.drawable.shape_bg_red)
            comicTag?.setBackgroundResource(R.drawable.shape_bg_purple)
            cartoonTag?.setBackgroundResource(R.drawable.shape_bg_red)
            // Keeps view types 1 and 4, the two types treated as comics elsewhere; for types [1,
            // 2, 4, 3] this tag shows the first and third items, the cartoon tag the second, and
            // type 3 appears only under "all".
            adapter.setItems(ArrayList<DySubViewActionBase>().apply {
                recommendList.forEach {
                    if (it.view?.type == 1 || it.view?.type == 4) {
                        this.add(it)
                    }

                }
            })
            PageLoadTracker.reportClick(
                pageName,
                -1,
                "",
                -1,
                moreSourceId,
                -1,
                "{action:{name:\"readseason/filter/2\"}}",
                null,
                null
            )
        }
        cartoonTag?.setOnClickListener {
            allTag?.setBackgroundResource(R.drawable.shape_bg_red)
            comicTag?.setBackgroundResource(R.drawable.shape_bg_red)
            cartoonTag?.setBackgroundResource(R.drawable.shape_bg_purple)
            // Keeps only view type 2, the type treated as an animation in the strip and the
            // exposure code.
            adapter.setItems(ArrayList<DySubViewActionBase>().apply {
                recommendList.forEach {
                    if (it.view?.type == 2) {
                        this.add(it)
                    }
                }
            })
            PageLoadTracker.reportClick(
                pageName,
                -1,
                "",
                -1,
                moreSourceId,
                -1,
                "{action:{name:\"readseason/filter/3\"}}",
                null,
                null
            )
        }
    }

    /**
     * Runs on first creation and again from the retry button.
     */
    fun loadData() {
        checkGuide()
        presenter.loadReadSeasonList()
        presenter.loadBubbleList()
        // Clearing reportedIds lets a reload report strip and list exposures again; banner
        // pictures stay deduped by reportedPics.
        reportedIds.clear()
        // Gives the responses two seconds to fill the views before the first exposure pass; later
        // passes come from page changes and idle scroll states.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                reportAllExposure()
            }
        }, 2000)
    }

    /**
     * Rebinding both adapters picks up collection changes made on other pages, and the banner's
     * auto scroll, paused while touched or while away, restarts.
     */
    override fun onResume() {
        super.onResume()
        itemAdapter?.notifyDataSetChanged()
        adapter?.notifyDataSetChanged()
        viewPager?.startAutoScroll()
    }

    /**
     * Dropping pending messages stops the bubble loop from touching views after the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        viewPager?.stopAutoScroll()
    }

    /**
     * Runs only on the first entry on this device: sets the flag, opens VideoActivity, and
     * notifies the presenter only if the user is logged in.
     */
    private fun checkGuide() {
        if (!SharedPreferencesUtil.getBoolean(guideKey, false)) {
            SharedPreferencesUtil.putBoolean(guideKey, true)
            ActivityNavigator.startActivity(this, VideoActivity::class.java)
            val loginManager = LoginManager.getInstance()
            loginManager.run {
                if (isLogin()) {
                    presenter.onFirstEnter()
                }
            }
        }
    }

    /**
     * Nothing is applied unless data is non-null, yet showContent runs either way, so an empty
     * response shows the list rather than the error view.
     */
    override fun onGetListSuccess(result: ReadSeasonListResponse) {
        result.data?.let {
            // Each config field is applied only when it is non-empty, so a missing one leaves the
            // layout's default in place.
            result.conf?.let { config ->
                if (!StringUtil.isEmpty(config.header_bg)) {
                    ImageLoader.getInstance().loadImage(activity, config.header_bg, headerBg)
                }
                if (!StringUtil.isEmpty(config.bottom_rgb)) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, and no handler here catches it.
                    parentView.setBackgroundColor(Color.parseColor(config.bottom_rgb))
                    titleContainer?.setBackgroundColor(Color.parseColor(config.bottom_rgb))
                    footerContainer?.setBackgroundColor(Color.parseColor(config.bottom_rgb))
                }
                if (!StringUtil.isEmpty(config.pic1)) {
                    ImageLoader.getInstance().loadImage(activity, config.pic1, bannerBg)
                }
                if (!StringUtil.isEmpty(config.pic2)) {
                    // pic2 goes to the list adapter as its cover image, unlike the other pictures,
                    // which load straight into header or footer views.
                    adapter?.setCoverUrl(config.pic2)
                }
                if (!StringUtil.isEmpty(config.pic3)) {
                    ImageLoader.getInstance().loadImage(activity, config.pic3, footLeftImg)
                }
            }
            // Modules are handled in response order; a second module with the same id overwrites
            // the first.
            result.list?.forEach {
                when (it.module_id) {
                    bannerModuleId -> {
                        //Banner
                        it.children?.let {
                            // Both lists are cleared first, so a reload replaces the banners
                            // instead of appending; with 3 children, 3 ImageViews are created for
                            // BannerAdapter to reuse.
                            bannerList.clear()
                            bannerViews.clear()
                            bannerList.addAll(it)
                            val length = bannerList.size
                            for (i in 0 until length) {
                                val imageView = ThemeImageView(activity)
                                imageView.scaleType = ImageView.ScaleType.FIT_XY
                                bannerViews.add(imageView)
                            }
                            bannerAdapter.setBanners(bannerList)
                            bannerIndicator?.setCount(bannerList.size)
                            // Returns to page 0 and restarts auto scroll for the new banner set.
                            viewPager?.setCurrentItem(0)
                            viewPager?.startAutoScroll()
                        }
                    }

                    titleModuleId -> {
                        //公告和更多
                        if (it.view != null && it.view?.buttons != null) {
                            // Only the first button is used; its title labels the more text, and
                            // its action becomes jumpAction.
                            val buttonData = it.view?.buttons!![0]
                            moreText?.text = buttonData.title
                            jumpAction =
                                    ViewJumpAction(buttonData.action?.name, buttonData.action?.params, null)
                            moreText?.setOnClickListener {
                                jumpAction?.apply {
                                    this.startToJump(activity, this)
                                }
                                PageLoadTracker.reportClick(
                                    pageName,
                                    -1,
                                    "",
                                    -1,
                                    filterSourceId,
                                    -1,
                                    "{action:{name:\"readseason/more\"}}",
                                    null,
                                    null
                                )
                            }
                            moreIcon?.setOnClickListener {
                                jumpAction?.apply {
                                    this.startToJump(activity, this)
                                }
                                PageLoadTracker.reportClick(
                                    pageName,
                                    -1,
                                    "",
                                    -1,
                                    filterSourceId,
                                    -1,
                                    "{action:{name:\"readseason/more\"}}",
                                    null,
                                    null
                                )
                            }
                        }
                        if (!StringUtil.isEmpty(it.title)) {
                            timeTitle?.text = it.title
                        }
                        // Covers both null and empty children; in either case the whole strip
                        // section is hidden.
                        if (it.children == null || it.children?.isNotEmpty() != true) {
                            timeContainer?.visibility = View.GONE
                        } else {
                            itemAdapter?.setData(it.children!!)
                            // The more tile is appended only for 10 or more entries and when
                            // jumpAction is set, e.g. 12 entries with a button give 13 strip
                            // items, the last one the string "more".
                            if (it.children!!.size >= 10 && jumpAction != null) {
                                itemAdapter?.addItem("more")
                            }
                        }
                    }

                    listModuleId -> {
                        //列表数据
                        it.children?.let {
                            // The full list is kept for the filter tags, and the view switches
                            // back to it regardless of which tag was highlighted.
                            recommendList.clear()
                            recommendList.addAll(it)
                            adapter.setItems(recommendList)
                        }
                    }

                    else -> {
                    }
                }

            }
        }
        showContent()
    }

    /**
     * showContent, showLoading and showError each leave exactly one of the list, the loading cat
     * and the error layout visible.
     */
    fun showContent() {
        listView.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
    }

    override fun showLoading() {
        listView.visibility = View.GONE
        placeholderLoading.visibility = View.VISIBLE
        placeholderError.visibility = View.GONE
    }

    override fun showError() {
        listView.visibility = View.GONE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.VISIBLE
    }

    //列表飘窗广播
    override fun onGetBubbleSuccess(result: ReadSeasonBubbleResponse) {
        // Bubbles start only for non-null data with a non-empty list, with the first shown one
        // second after the response.
        if (result.data != null) {
            result.bubbleList?.let {
                if (it.isNotEmpty()) {
                    bubbleList = it
                    handler.sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    /**
     * Rebinding both adapters re-reads each item's collected state, so the icon and its click
     * action flip to match.
     */
    override fun onFavoriteAdded() {//收藏成功
        ToastHelper.showSuccessToast(this, R.string.favorite_add_success)
        itemAdapter?.notifyDataSetChanged()
        adapter?.notifyDataSetChanged()
    }

    override fun onFavoriteAddFailed(error: Int) {//收藏失败
        // Only error code -115 gets a message about the collection limit; any other failure code
        // is silent.
        if (error == -115) {
            ToastHelper.showToast(this, R.string.collection_exceeds_the_upper_limit)
        }
    }

    override fun onFavoriteRemoved() {//取消收藏成功
        ToastHelper.showToast(this, R.string.remove_collection)
        itemAdapter?.notifyDataSetChanged()
        adapter?.notifyDataSetChanged()
    }

    override fun onFavoriteDeleteFailed() {//取消收藏失败
        ToastHelper.showToast(this, R.string.favorite_delete_failed)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iconBack -> {
                onBackPressed()
            }
            R.id.retry_button -> {//重试
                loadData()
            }
            R.id.test_netdetect//网络检测
            -> {
                ActivityNavigator.startActivity(this, NetDetectActivity::class.java)
            }
            // The bubble view and the mask open the same web page and report the same reward click
            // under the banner source id.
            R.id.bubbleView,
            R.id.lottieMask -> {
                ActivityNavigator.startWebView(this, "https://m.comic.example/event/readingMonth201812/award.shtml", "")
                PageLoadTracker.reportClick(
                    pageName,
                    -1,
                    "",
                    -1,
                    sourceId,
                    -1,
                    "{action:{name:\"user/rp/reward\"}}",
                    null,
                    null
                )
            }
        }
    }

    /**
     * The zero enter and slide-out exit animation match the slide-in set in onNewCreate.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        //for pull back
        overridePendingTransition(0, R.anim.translate_dialog_out)
        finish()
    }

    /**
     * Adding needs a logged-in user: otherwise LoginActivity opens and nothing is sent; an empty
     * id is dropped silently.
     */
    fun addCollection(id: String?, type: Int) {
        val loginManager = LoginManager.getInstance()
        loginManager.run {
            if (isLogin()) {
                if (!StringUtil.isEmpty(id)) {
                    presenter.addFavorite(id!!, type)
                }
            } else {
                ActivityNavigator.startActivity(this@ReadSeasonActivity, LoginActivity::class.java)
            }
        }
    }

    /**
     * Unlike addCollection there is no login check here; only an empty id is dropped.
     */
    fun removeCollection(id: String?, type: Int) {
        if (!StringUtil.isEmpty(id)) {
            presenter.deleteFavorite(id!!, type)
        }
    }

    /**
     * Only page selection is used; the indicator and the exposure report follow the selected page.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // The pager counts pages without end, so the indicator gets the position modulo the
            // banner count, e.g. currentItem 5 with 3 banners marks dot 2.
            bannerIndicator?.setCurrentItem(viewPager!!.currentItem % bannerList.size)
            reportBannerExposure()
        }

    }
    private val listScrollListener = object : CustomListView.ScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            // 0 is AbsListView's SCROLL_STATE_IDLE, so list exposure is reported once scrolling
            // settles rather than on every frame.
            if (scrollState == 0) {
                reportListExposure()
            }
        }

        override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
        ) {
        }

    }
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so strip exposure is reported only when the
            // strip comes to rest.
            if (newState == 0) {
                reportRecyclerExposure()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }

    }

    /**
     * One pass over all three areas, run two seconds after each loadData.
     */
    private fun reportAllExposure() {
        reportBannerExposure()
        reportRecyclerExposure()
        reportListExposure()
    }

    /**
     * Reports only the banner on the current page, once per picture; a banner without a picture is
     * never reported.
     */
    private fun reportBannerExposure() {
        try {
            if (bannerList.isNotEmpty()) {
                // Maps the endless pager position back to a banner, e.g. currentItem 7 with 3
                // banners gives bannerList[1]; the catch below absorbs any failure in this lookup.
                val it = bannerList[viewPager?.currentItem!! % bannerList.size]
                it.view?.pic?.let { pic ->
                    if (!reportedPics.contains(pic)) {
                        reportedPics.add(pic)
                        val builder1 = "{view:{title:\"${it.view?.title}\"},action:{name:\"comic/detail\",params:{comic_id:\"${it.action?.params?.comic_id}\"}}}"
                        PageLoadTracker.reportExposure(
                            pageName,
                            -1,
                            pageId,
                            -1,
                            sourceId,
                            0,
                            builder1,
                            bannerTraceId
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reports visible strip items from the first visible position up to and including the last
     * visible position. Comics are keyed by comic_id and animations by animation_id.
     * reportedIds is shared with the list, so an id already reported here is not reported again
     * from the list under the other source id. Exceptions are swallowed so reporting never
     * disturbs the page.
     */
    private fun reportRecyclerExposure() {
        try {
            if (layoutManager != null && itemAdapter != null) {
                val first = layoutManager!!.findFirstVisibleItemPosition()
                val last = layoutManager!!.findLastVisibleItemPosition()
                for (index in first..last) {
                    // Positions past the item list are skipped; the trailing "more" string is not
                    // a DySubViewActionBase, so its cast throws and the catch ends the pass after
                    // the real items.
                    if (index < itemAdapter!!.items.size) {
                        val it: DySubViewActionBase =
                                itemAdapter!!.items.get(index) as DySubViewActionBase
                        when (it.view?.type) {
                            1, 4 -> {
                                var builder = ""
                                it.action?.params?.comic_id?.let { comicId ->
                                    if (!reportedIds.contains(comicId)) {
                                        builder = "{view:{title:\"${it.view?.title}\"},action:{name:\"comic/detail\",params:{comic_id:\"${it.action?.params?.comic_id}\"}}}"
                                        PageLoadTracker.reportExposure(
                                            pageName,
                                            -1,
                                            pageId,
                                            -1,
                                            filterSourceId,
                                            0,
                                            builder,
                                            filterTraceId
                                        )
                                        reportedIds.add(comicId)
                                    }
                                }
                            }
                            2 -> {
                                var builder = ""
                                it.action?.params?.animation_id?.let { ids ->
                                    if (!reportedIds.contains(ids)) {
                                        builder = "{view:{title:\"${it.view?.title}\"},action:{name:\"animation/view\",params:{animation_id:\"${it.action?.params?.animation_id}\"}}}"
                                        PageLoadTracker.reportExposure(
                                            pageName,
                                            -1,
                                            pageId,
                                            -1,
                                            filterSourceId,
                                            0,
                                            builder,
                                            filterTraceId
                                        )
                                        reportedIds.add(ids)
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same id dedupe as the strip, shared through reportedIds, but for list rows from
     * firstVisiblePosition while below lastVisiblePosition, reported under moreSourceId with
     * moreTraceId.
     */
    private fun reportListExposure() {
        try {
            var index = listView.firstVisiblePosition
            val last = listView.lastVisiblePosition
            while (index < last) {
                if (index < adapter.getItems().size) {
                    val it: DySubViewActionBase =
                            adapter.getItems().get(index) as DySubViewActionBase
                    when (it.view?.type) {
                        1, 4 -> {
                            var builder = ""
                            it.action?.params?.comic_id?.let { comicId ->
                                if (!reportedIds.contains(comicId)) {
                                    builder = "{view:{title:\"${it.view?.title}\"},action:{name:\"comic/detail\",params:{comic_id:\"${it.action?.params?.comic_id}\"}}}"
                                    PageLoadTracker.reportExposure(
                                        pageName,
                                        -1,
                                        pageId,
                                        -1,
                                        moreSourceId,
                                        0,
                                        builder,
                                        moreTraceId
                                    )
                                    reportedIds.add(comicId)
                                }
                            }

                        }
                        2 -> {
                            var builder = ""
                            it.action?.params?.animation_id?.let { ids ->
                                if (!reportedIds.contains(ids)) {
                                    builder = "{view:{title:\"${it.view?.title}\"},action:{name:\"animation/view\",params:{animation_id:\"${it.action?.params?.animation_id}\"}}}"
                                    PageLoadTracker.reportExposure(
                                        pageName,
                                        -1,
                                        pageId,
                                        -1,
                                        moreSourceId,
                                        0,
                                        builder,
                                        moreTraceId
                                    )
                                    reportedIds.add(ids)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
                index++
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Adapter for the horizontal update strip; items holds DySubViewActionBase entries and at most
     * one trailing "more" string from addItem.
     */
    inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Typed as Any so the "more" sentinel can sit beside the real entries; bindItemHolder
         * branches on the element type.
         */
        var items: MutableList<Any> = ArrayList()

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemHolder(group, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItemHolder(holder as ItemHolder, position)
        }


        /**
         * Replaces the contents, which also drops any earlier "more" tile, so onGetListSuccess
         * re-adds it after each setData.
         */
        fun setData(itemList: List<Any>) {
            items.clear()
            items.addAll(itemList)
            notifyDataSetChanged()
        }

        fun addItem(item: Any) {
            items.add(item)
            notifyDataSetChanged()
        }

        /**
         * The second argument is the view type, which is unused here; every row, real entry or
         * more tile, inflates the same layout.
         */
        fun createItemHolder(parent: ViewGroup, position: Int): ItemHolder {
            val view = layoutInflater.inflate(R.layout.item_read_season_update_time, parent, false)
            return ItemHolder(view)
        }

        /**
         * Real entries fill cover, title and descriptions and wire collection toggles by view
         * type; any other element becomes the more tile that jumps through jumpAction.
         */
        fun bindItemHolder(itemHolder: ItemHolder, position: Int) {
            val itemData: Any = items[position]
            if (itemData is DySubViewActionBase) {
                ImageLoader.getInstance().loadImage(activity, itemData.view?.pic, itemHolder.cover)
                itemHolder.cover?.run {
                    setBorderRadiusInDP(4)
                }
                itemHolder.title?.run {
                    text = itemData.view?.title
                    setTypeface(null, Typeface.BOLD)
                }
                // The first description goes into time and the second into desc; with none, both
                // keep whatever the recycled holder showed before.
                itemData.view?.descriptions?.let {
                    if (it.size > 0) {
                        itemHolder.time?.text = it.get(0)
                    }
                    if (it.size > 1) {
                        itemHolder.desc?.text = it.get(1)
                    }
                }
                // A cover tap jumps with the strip's trace id in its params and reports a jump
                // click whose payload depends on the view type.
                itemHolder.cover?.setOnClickListener {
                    itemData?.run {
                        val actionData = ViewJumpAction(itemData.action?.name, itemData.action?.params, null)
                        // Tags the jump with filterTraceId so the opened page can tie the visit to
                        // this strip.
                        actionData.params?.trace_id = filterTraceId
                        actionData.startToJump(activity, actionData)
                        when (itemData.view?.type) {
                            1, 4 -> {
                                val builder = "{view:{title:\"${itemData.view?.title}\"},action:{name:\"comic/detail\",params:{comic_id:\"${itemData?.action?.params?.comic_id}\"}}}"
                                PageLoadTracker.reportJumpClick(
                                    pageName,
                                    -1,
                                    pageId,
                                    -1,
                                    filterSourceId,
                                    0,
                                    builder,
                                    filterTraceId
                                )
                            }
                            2 -> {
                                val builder = "{view:{title:\"${itemData.view?.title}\"},action:{name:\"animation/view\",params:{animation_id:\"${itemData?.action?.params?.animation_id}\"}}}"
                                PageLoadTracker.reportJumpClick(
                                    pageName,
                                    -1,
                                    pageId,
                                    -1,
                                    filterSourceId,
                                    0,
                                    builder,
                                    filterTraceId
                                )
                            }
                            else -> {
                            }
                        }
                    }

                }
                // The more tile hides these views, so a holder recycled from it must have them
                // shown again before it displays a real entry.
                itemHolder.line?.visibility = View.VISIBLE
                itemHolder.time?.visibility = View.VISIBLE
                itemHolder.collectIcon?.visibility = View.VISIBLE
                itemHolder.desc?.visibility = View.VISIBLE
                itemHolder.title?.visibility = View.VISIBLE

                // Types 1 and 4 are comics, keyed by comic_id and checked against
                // ReadRecordManager; type 2 is an animation, keyed by animation_id and checked
                // against AnimationCollectionManager, and it shows the cartoon badge.
                when (itemData.view?.type) {
                    1, 4 -> {
                        itemHolder.cartoonIcon?.visibility = View.GONE
                        itemData.action?.params?.comic_id?.let { comicId ->
                            val comicIdString = comicId.toString()
                            // The icon and its click action are chosen from the stored state at
                            // bind time; a presenter callback rebinds to flip them after a change.
                            if (ReadRecordManager.getInstance().isCollected(comicIdString)) {
                                itemHolder.collectIcon?.setImageResource(R.drawable.icon_collected)
                                itemHolder.collectIcon?.setOnClickListener {
                                    val networkManager = NetWorkManager.getInstance()
                                    networkManager.run {
                                        if (isNetworkAvailable()) {
                                            // The item's own type, 1 or 4, is passed on so the
                                            // presenter knows which kind of collection to change.
                                            removeCollection(comicIdString, itemData.view!!.type)
                                        } else {
                                            ToastHelper.showErrorToast(activity, R.string.net_error)
                                        }
                                    }
                                }
                            } else {
                                itemHolder.collectIcon?.setImageResource(R.drawable.icon_add_collection)
                                itemHolder.collectIcon?.setOnClickListener {
                                    val networkManager = NetWorkManager.getInstance()
                                    networkManager.run {
                                        if (isNetworkAvailable()) {
                                            addCollection(comicIdString, itemData.view!!.type)
                                            PageLoadTracker.reportClick(
                                                pageName,
                                                -1,
                                                "",
                                                -1,
                                                filterSourceId,
                                                -1,
                                                "{action:{name:\"readseason/collection\"}}",
                                                null,
                                                null
                                            )
                                        } else {
                                            ToastHelper.showErrorToast(activity, R.string.net_error)
                                        }
                                    }
                                }
                            }

                        }
                    }
                    2 -> {
                        itemHolder.cartoonIcon?.visibility = View.VISIBLE
                        itemData.action?.params?.animation_id?.let { animationId ->
                            if (AnimationCollectionManager.isCollected(animationId)) {
                                itemHolder.collectIcon?.setImageResource(R.drawable.icon_collected)
                                itemHolder.collectIcon?.setOnClickListener {
                                    val networkManager = NetWorkManager.getInstance()
                                    networkManager.run {
                                        if (isNetworkAvailable()) {
                                            // Animations always pass type 2, the value this branch
                                            // matched on.
                                            removeCollection(animationId, 2)
                                        } else {
                                            ToastHelper.showErrorToast(activity, R.string.net_error)
                                        }
                                    }
                                }
                            } else {
                                itemHolder.collectIcon?.setImageResource(R.drawable.icon_add_collection)
                                itemHolder.collectIcon?.setOnClickListener {
                                    val networkManager = NetWorkManager.getInstance()
                                    networkManager.run {
                                        if (isNetworkAvailable()) {
                                            addCollection(animationId, 2)
                                            PageLoadTracker.reportClick(
                                                pageName,
                                                -1,
                                                "",
                                                -1,
                                                filterSourceId,
                                                -1,
                                                "{action:{name:\"readseason/collection\"}}",
                                                null,
                                                null
                                            )
                                        } else {
                                            ToastHelper.showErrorToast(activity, R.string.net_error)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            } else {
                // The more tile shows only its cover: line and time become INVISIBLE to keep their
                // space, while the rest become GONE.
                itemHolder.line?.visibility = View.INVISIBLE
                itemHolder.time?.visibility = View.INVISIBLE
                itemHolder.collectIcon?.visibility = View.GONE
                itemHolder.cartoonIcon?.visibility = View.GONE
                itemHolder.desc?.visibility = View.GONE
                itemHolder.title?.visibility = View.GONE
                itemHolder.cover?.run {
                    setImageResource(R.drawable.icon_read_season_more)
                    setBorderRadiusInDP(4)
                    // Does nothing while jumpAction is null, though the tile is only added when it
                    // is set.
                    setOnClickListener {
                        jumpAction?.run {
                            this.startToJump(activity, this)
                        }
                    }
                }

            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * Fields are filled in init through ReadSeasonActivity$ItemHolder_ViewBinding, so they are
     * ready as soon as createItemHolder returns.
     */
    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.time)
        lateinit var time: ThemeTextView
        @BindView(R.id.collectIcon)
        lateinit var collectIcon: ThemeImageView
        @BindView(R.id.cartoonIcon)
        lateinit var cartoonIcon: ThemeImageView
        @BindView(R.id.desc)
        lateinit var desc: ThemeTextView
        @BindView(R.id.cover)
        lateinit var cover: RoundImageView
        @BindView(R.id.title)
        lateinit var title: ThemeTextView
        @BindView(R.id.line)
        lateinit var line: ThemeLine

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Pager adapter that makes a finite banner list look endless, mapping every position back by
     * modulo and reusing the views in bannerViews.
     */
    inner class BannerAdapter : PagerAdapter() {
        private var banners = ArrayList<DySubViewActionBase>()
        fun setBanners(banner: java.util.ArrayList<DySubViewActionBase>) {
            banners.clear()
            banners.addAll(banner)
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            // Any non-empty list reports Integer.MAX_VALUE pages so the user can keep swiping; an
            // empty list reports 0, so no page is built.
            return if (banners.size > 0) Integer.MAX_VALUE else 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var imageView: ThemeImageView? = null
            // Reuses the view prepared for this banner, e.g. position 4 with 3 views takes
            // bannerViews[1]; a fresh view is made only if none were prepared.
            imageView = if (bannerViews.size > 0) {
                bannerViews[position % bannerViews.size]
            } else {
                ThemeImageView(activity)
            }
            // A reused view may still be attached from an earlier position, and adding it again
            // would throw, so it is added only when parentless.
            if (imageView.parent == null) {
                container.addView(imageView)
            }
            // The picture and click target are reloaded on every instantiation, since one view
            // serves many positions.
            val itemData = banners[position % banners.size]
            ImageLoader.getInstance().loadImage(activity, itemData.view?.pic, imageView)
            imageView?.setOnClickListener {
                itemData?.run {
                    val actionData = ViewJumpAction(itemData.action?.name, itemData.action?.params, null)
                    // Banner jumps carry bannerTraceId, and the click is always reported with a
                    // comic detail payload whatever the banner's type.
                    actionData.params?.trace_id = bannerTraceId
                    actionData.startToJump(activity, actionData)
                    val builder1 = "{view:{title:\"${itemData.view?.title}\"},action:{name:\"comic/detail\",params:{comic_id:\"${itemData.action?.params?.comic_id}\"}}}"
                    PageLoadTracker.reportJumpClick(
                        pageName,
                        -1,
                        pageId,
                        -1,
                        sourceId,
                        0,
                        builder1,
                        bannerTraceId
                    )
                }

            }
            return imageView!!
        }

        /**
         * Only removes the view from the container, unless the current page shares it. It stays
         * in bannerViews for reuse.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as ThemeImageView
            val current = viewPager?.currentItem ?: position
            // With 2 banners and current page 2, destroying position 0 finds bannerViews[0], the
            // view now showing, so it is left in place.
            if (position != current && bannerViews.size > 0 && bannerViews[current % bannerViews.size] === view) {
                return
            }
            container.removeView(view)
        }

        /**
         * POSITION_NONE makes the pager rebuild every page after setBanners calls
         * notifyDataSetChanged, so new banners replace old ones.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
