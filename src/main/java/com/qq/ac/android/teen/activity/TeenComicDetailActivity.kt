/*
 * Shows a comic's detail page in teen mode. The comic, trace and from ids are read from the
 * launching intent, TeenComicDetailPresenter loads the detail, and onDataChanged repaints the
 * header, rating, tags, intro, a horizontal chapter strip and a "may like" grid from the
 * presenter's cached data. onResume repaints the chapter strip and the read button from the
 * presenter's read history. The nested CatalogAdapter places chapters between a header cell and a
 * footer cell, and both of those cells open the full catalog. Clicks and exposures go to the
 * ViewEventListener. A companion counter of open pages clears the presenter's cache for a comic
 * when that counter reaches zero.
 */
package com.qq.ac.android.teen.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommandTeen
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenChapterList
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.teen.presenter.TeenComicDetailPresenter
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.DynamicLayout
import com.qq.ac.android.view.ExpandableTextView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RatingBar
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.blur.BlurLayout
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import app.ralratix.beacon.ViewEventListener
import res.R
import locator.ServiceLocator
import app.teen2.TeenModeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import teenview.TeenComicView
import java.util.ArrayList
import kotlin.random.Random

/**
 * Implements PageStateView.PageStateListener2 so the state view's retry and back buttons come
 * here, and TeenComicView so the presenter can push onDataChanged and onError back into this
 * activity.
 */
class TeenComicDetailActivity : BaseActionBarActivity(), PageStateView.PageStateListener2, TeenComicView {

    /**
     * Every view below is looked up lazily on first access and then cached. None may be touched
     * before setContentView in onNewCreate, or a failed lookup would be cached for the life of the
     * activity.
     */
    private val scrollView by lazy { findViewById<View>(R.id.scroll_view) }
    private val downloadView by lazy { findViewById<View>(R.id.download) }
    private val shareView by lazy { findViewById<View>(R.id.share) }
    private val actionBarView by lazy { findViewById<View>(R.id.action_bar) }
    private val btnBack by lazy { findViewById<View>(R.id.btn_back) }
    private val comicActionbarTitle by lazy { findViewById<TextView>(R.id.comic_actionbar_title) }
    private val actionBarFrame by lazy { findViewById<View>(R.id.action_bar_frame) }
    private val toolbarBack by lazy { findViewById<View>(R.id.toolbar_back) }
    private val toolbar by lazy { findViewById<View>(R.id.toolbar) }

    private val appBar by lazy { findViewById<AppBarLayout>(R.id.appbar) }

    /** 封面 */
    private val cover by lazy { findViewById<ImageView>(R.id.cover) }
    /** 封面模糊背景 */
    private val coverBlur by lazy { findViewById<BlurLayout>(R.id.cover_blur) }
    /** 小封面图片 */
    private val coverSmall by lazy { findViewById<RoundImageView>(R.id.cover_small) }

    /** 底部固定按钮，包含阅读按钮和一些信息 */
    private val itemBottomFloat by lazy { findViewById<View>(R.id.item_bottom_float) }
    /** 券按钮前的图标*/
    private val bottomFloatCouponIcon by lazy { findViewById<View>(R.id.bottom_float_coupon_icon) }
    /** 券按钮*/
    private val bottomFloatCoupon by lazy { findViewById<View>(R.id.bottom_float_coupon) }
    /** 收藏布局*/
    private val bottomFloatCollectGroup by lazy { findViewById<View>(R.id.bottom_float_collect_group) }
    /** 评论按钮前的图标*/
    private val bottomFloatCommentIcon by lazy { findViewById<View>(R.id.bottom_float_comment_icon) }
    /** 评论按钮*/
    private val bottomFloatComment by lazy { findViewById<View>(R.id.bottom_float_comment) }
    /** 开始阅读*/
    private val bottomFloatStartRead by lazy { findViewById<TextView>(R.id.bottom_float_start_read) }
    /** 收藏数量*/
    private val bottomFloatCollectCount by lazy { findViewById<TextView>(R.id.bottom_float_collect_count) }

    /** 基础信息*/
    private val basicInfoBlur by lazy { findViewById<BlurLayout>(R.id.basic_info_blur) }
    private val itemBasicInfo by lazy { findViewById<View>(R.id.item_basic_info) }
    private val basicInfoDropDown by lazy { findViewById<View>(R.id.basic_info_drop_down) }
    private val basicInfoOperationLayout by lazy { findViewById<View>(R.id.basic_info_operation_layout) }
    private val basicInfoCardHolder by lazy { findViewById<View>(R.id.basic_info_card_holder) }
    private val basicInfoComicDescFrame by lazy { findViewById<ConstraintLayout>(R.id.basic_info_comic_desc_frame) }
    private val basicInfoComicTitle by lazy { findViewById<TextView>(R.id.basic_info_comic_title) }
    /** 粉丝漫画标记 */
    private val basicInfoComicFans by lazy { findViewById<ImageView>(R.id.basic_info_comic_fans) }
    private val basicInfoTag1 by lazy { findViewById<TextView>(R.id.basic_info_tag_1) }
    private val basicInfoTag2 by lazy { findViewById<TextView>(R.id.basic_info_tag_2) }
    private val basicInfoTag3 by lazy { findViewById<TextView>(R.id.basic_info_tag_3) }
    private val basicInfoCommentCount by lazy { findViewById<TextView>(R.id.basic_info_comment_count) }
    private val basicInfoComicDesc by lazy { findViewById<ExpandableTextView>(R.id.basic_info_comic_desc) }
    private val basicInfoRating by lazy { findViewById<RatingBar>(R.id.basic_info_rating) }
    private val basicInfoScore by lazy { findViewById<TextView>(R.id.basic_info_score) }
    private val basicInfoDescExpandIcon by lazy { findViewById<View>(R.id.basic_info_desc_expand_icon) }
    private val basicInfoAuthor by lazy { findViewById<TextView>(R.id.basic_info_author) }
    private val basicInfoAuthorHead by lazy { findViewById<RoundImageView>(R.id.basic_info_author_head) }

    /** 目录 */
    private val catalogState by lazy { findViewById<TextView>(R.id.catalog_state) }
    private val catalogArrowRight by lazy { findViewById<View>(R.id.catalog_arrow_right) }
    private val catalogStateDesc by lazy { findViewById<TextView>(R.id.catalog_state_desc) }
    private val catalogRecycler by lazy { findViewById<RecyclerView>(R.id.catalog_recycler) }

    /** 猜你喜欢 */
    private val mayLikeTitle by lazy { findViewById<TextView>(R.id.may_like_title) }
    private val itemMayLike by lazy { findViewById<View>(R.id.item_may_like) }
    private val mayLikeRecycler by lazy { findViewById<DynamicLayout>(R.id.may_like_recycler) }

    private val pageState by lazy { findViewById<PageStateView>(R.id.page_state) }

    /**
     * Holds the loaded comic info, the chapter list, the recommendations and the read history. The
     * update methods read everything from it rather than from parameters.
     */
    private var presenter = TeenComicDetailPresenter(this)

    /**
     * Filled by readIntentExtras. A field stays null when its extra is missing. launch never
     * starts this page with an empty comicId.
     */
    private var comicId: String? = null
    private var traceId: String? = null
    private var fromId: String? = null

    /**
     * Both are created in initCatalog. The ?. calls in the refresh methods make those methods
     * no-ops if initCatalog has not run yet.
     */
    private var catalogAdapter: CatalogAdapter? = null
    private var catalogLayoutManager: LinearLayoutManager? = null
    /**
     * Remembers every OnDrawListener that updateMayLike attaches to itemMayLike's tree observer,
     * so the next update can detach them. Without this list, each data refresh would add another
     * set of listeners that run exposure checks on every frame.
     */
    private val mayLikeDrawListeners = ArrayList<ViewTreeObserver.OnDrawListener>()

    /**
     * Cached result of measureDescriptionHeight. Zero means the height has not been measured yet.
     */
    private var descriptionHeight = 0  //简介高度
    /**
     * This value and descOffsetDp are added together in onDropDownClick, giving 34dp of extra
     * height on top of the measured text and the author row.
     */
    private var titleOffsetDp = 15f //标题高度
    private var descOffsetDp = 19f //简介上下间距
    /**
     * Read once, when the activity object is constructed. It sets the width of the recommendation
     * cells and the width used to measure the description.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()


    /**
     * These strings serve as report module ids. recommendModId is also the dedup key for the
     * module-level exposure in reportDetailExposure.
     */
    private val recommendModId = "recommend" //推荐列表模块ID
    private val dailyModId = "daily" //日常交互模块ID
    private val toolsModId = "tools" //工具模块ID

    /**
     * Looked up from ServiceLocator on every access. The !! throws if no listener is registered.
     */
    private val viewEventListener: ViewEventListener
        get() = ServiceLocator.get(ViewEventListener::class.java)!!

    private fun adjustMayLikeTitle() {
        mayLikeTitle.text = resources.getString(R.string.may_like_title_teen)
    }

    /**
     * Builds one cell of the "may like" grid. When info is null, every text and the cover URL are
     * null.
     */
    private fun createRecommendGrid(info: ComicDetailRecommandTeen?, index: Int): VerticalGrid {
        val itemgrid = VerticalGrid(this)
        itemgrid.title?.run {
            text = info?.title
        }
        itemgrid.msg?.run {
            text = info?.confTag
        }

        // A tag is shown only when one is present. updateMayLike nulls the tag of every item it
        // did not pick, so only the picked comics keep their tag.
        if (info?.tag != null) {
            itemgrid.tagView?.setTagText(info?.tag)
            itemgrid.tagView?.visibility = View.VISIBLE
        } else {
            itemgrid.tagView?.visibility = View.GONE
        }

        ImageLoader.getInstance().load(this, info?.coverUrl, itemgrid.cover)
        // Tapping a cell opens a new detail page for the recommended comic, then reports the click
        // with a 1-based position.
        itemgrid.setOnClickListener {
            launch(this, info?.comicId, info?.traceId, getFromId(recommendModId))

            //点击上报
            val viewAction = viewEventListener.createAction("comic/detail", info?.comicId)
            reportModClick(recommendModId, viewAction, info?.traceId, getFromId(recommendModId), index + 1)
        }
        // Three columns are fitted into the screen width after subtracting 26.5dp twice. If
        // dpToPx(26.5f) gives 80 on a 1080px screen, each cell is (1080 - 160) / 3 = 306px wide.
        val itemWidth = (screenWidth - (ScreenUtils.dpToPx(26.5f)) * 2) / 3
        itemgrid.width = itemWidth

        // -2 is WRAP_CONTENT for both dimensions. The cell's own width is set just above.
        val layoutParams = FrameLayout.LayoutParams(
                -2, -2)
        // The third cell of each row gets no right margin so the row stays inside the padding.
        // Indexes 0, 1, 3 and 4 get 8.5dp; indexes 2 and 5 get none.
        if ((index + 1) % 3 != 0) {
            layoutParams.rightMargin = ScreenUtils.dpToPx(8.5f)
        }
        layoutParams.bottomMargin = ScreenUtils.dpToPx(16f)
        itemgrid.layoutParams = layoutParams

        return itemgrid
    }

    /**
     * Pushes the action bar frame and the toolbar below the status bar, notch included.
     * actionBarView is grown to 44dp plus that height so its background also covers the status bar
     * area. The casts require the parents to supply MarginLayoutParams.
     */
    private fun initViewsStatusBar() {
        val actionBarFrameLp = (actionBarFrame.layoutParams) as ViewGroup.MarginLayoutParams
        actionBarFrameLp.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        actionBarFrame.layoutParams = actionBarFrameLp

        val toolbarlp = (toolbar.layoutParams) as ViewGroup.MarginLayoutParams
        toolbarlp.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        toolbar.layoutParams = toolbarlp

        val actionBarLp = (actionBarView.layoutParams)
        actionBarLp.height = ScreenUtils.dpToPx(44f) + ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        actionBarView.layoutParams = actionBarLp
    }

    /**
     * 未读时直接展示简介，已读时收起简介并显示下拉入口
     */
    private fun updateDescriptionState() {
        // A comic that has never been read shows its intro up to 3 lines. Otherwise the intro is
        // hidden behind the drop-down entry. In that case max lines is unlimited, so
        // measureDescriptionHeight and the later reveal count every line.
        if (presenter.isNeverRead(comicId)) {
            basicInfoDropDown.visibility = View.GONE
            basicInfoComicDescFrame.visibility = View.VISIBLE

            basicInfoComicDesc.visibility = View.VISIBLE
            basicInfoComicDesc.setMaxLines(3)
        } else {
            basicInfoDropDown.visibility = View.VISIBLE
            basicInfoComicDescFrame.visibility = View.GONE
            basicInfoComicDesc.visibility = View.GONE
            basicInfoComicDesc.setMaxLines(Integer.MAX_VALUE)
        }
    }

    /**
     * 基础信息
     */
    private fun updateBasicInfo() {

        // collCount arrives as a string. A missing count is treated as "0" before parsing and
        // formatting.
        val count = presenter.getComicInfo()?.collCount
        bottomFloatCollectCount.text = StringUtils.formatLargeCount(StringUtils.parseLongOrZero(count ?: "0"))
        itemBasicInfo.visibility = View.VISIBLE
        var title: String = presenter.getComicInfo()?.title ?: ""
        // Titles longer than 9 characters keep their first 9 characters plus "...". A 12-character
        // title becomes 12 characters long. The same text is reused for the collapsed action bar
        // title.
        if (title.length > 9) {
            title = title.subSequence(0, 9).toString() + "..."
        }
        basicInfoComicTitle.text = title

        // The fans badge appears only when isFanComic is 2. A missing value counts as 0, which
        // hides the badge.
        val isFansComic = presenter.getComicInfo()?.isFanComic ?: 0
        basicInfoComicFans.visibility = if(isFansComic == 2) View.VISIBLE else View.GONE
        comicActionbarTitle.text = title

        loadCovers()

        updateRating()

        updateIntroduction()

        updateTags()
    }

    /**
     * 隐藏全部状态view
     */
    private fun showLoadingState() {
        pageState.hideAllStates()
    }

    /**
     * 初次加载图片
     */
    private fun loadCovers() {
        // Picks one of two cover layouts. Both callbacks run after the image load completes.
        // onError leaves the views as they were.
        val info = presenter.getComicInfo()

        if (TextUtils.isEmpty(info?.extraCoverUrl)) { //无额外封面
            // With no extra cover, the regular cover bitmap fills both the small rounded cover and
            // the large background, and the blur layer is shown over it.
            ImageLoader.getInstance().loadBitmapCallback(this, info?.coverUrl, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    coverSmall.visibility = View.VISIBLE
                    coverSmall.setBorderRadiusInDP(3)
                    coverSmall.setImageBitmap(bitmap)

                    cover.setImageBitmap(bitmap)

                    coverBlur.visibility = View.VISIBLE
                    coverBlur.start()
                    coverBlur.stop()
                }

                override fun onError(error: String?) {

                }
            })
        } else { //有额外封面
            // With an extra cover, the small cover stays hidden. The extra image fills the large
            // cover, and the basic-info blur gets 6dp corners.
            coverSmall.visibility = View.GONE
            ImageLoader.getInstance().loadBitmapCallback(this, info?.extraCoverUrl, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    cover.visibility = View.VISIBLE
                    coverSmall.visibility = View.GONE
                    cover.setImageBitmap(bitmap)
                    basicInfoBlur.setCornerRadius(ScreenUtils.dpToPx(6f))
                }

                override fun onError(error: String?) {

                }
            })
        }
    }

    /**
     * 简介
     */
    private fun updateIntroduction() {
        // Turns the space-separated type field into hashtags. The type "A B" gives "#A# #B# ", an
        // 8-character prefix.
        val tags = presenter.getComicInfo()?.type?.split(" ")
        val tagsStr = StringBuilder()
        tags?.let {
            for (tag in tags) {
                tagsStr.append("#$tag# ")
            }
        }

        // The text becomes the hashtags, then the brief intro (trimmed together with the
        // hashtags), then the title in 《》 on a new line. The span colours only the hashtag prefix,
        // which covers 0..8 in the example above.
        val content = (tagsStr.toString() + " " + presenter.getComicInfo()?.briefIntrd).trim() + "\n《${presenter.getComicInfo()?.title}》"
        val ssb = SpannableString(content)
        ssb.setSpan(
                ForegroundColorSpan(
                        resources.getColor(R.color.text_color_3)),
                0, tagsStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        basicInfoComicDesc.text = ssb
        // 布局完成后刷新基础信息区域
        basicInfoComicDescFrame.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                itemBasicInfo.requestLayout()
                itemBasicInfo.invalidate()

                basicInfoComicDescFrame.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        // The expand icon appears only while ExpandableTextView reports that the text overflows
        // its line limit.
        basicInfoComicDesc.setNeedExpand(object : ExpandableTextView.NeedExpandListener {
            override fun onNeedExpand(need: Boolean) {
                if (need) {
                    basicInfoDescExpandIcon.visibility = View.VISIBLE
                } else {
                    basicInfoDescExpandIcon.visibility = View.GONE
                }
            }

        })

        basicInfoAuthor.text = presenter.getComicInfo()?.artistName
        ImageLoader.getInstance().load(this, presenter.getComicInfo()?.artistHead, basicInfoAuthorHead)
    }

    /**
     * With gradeCount at or below gradeLimit (100 when missing), the label invites the user to
     * rate, in the accent colour. Above the limit, it shows the formatted rater count in grey.
     */
    private fun updateRating() {
        val gradeCount = presenter.getComicInfo()?.gradeCount ?: 0

        val gradeLimit = presenter.getComicInfo()?.gradeLimit ?: 100
        if (gradeCount <= gradeLimit) {
            basicInfoCommentCount.text = "快来评分"
            basicInfoCommentCount.setTextColor(resources.getColor(R.color.ff613e))
        } else {
            basicInfoCommentCount.setTextColor(resources.getColor(R.color.text_color_9))
            basicInfoCommentCount.text = "${StringUtils.formatLargeCount(gradeCount.toLong())}人评分"
        }
        // Every property of the score view is set in both branches: text, colour, size, padding
        // and top margin. This method reruns on each onDataChanged, so nothing may carry over from
        // the other branch.
        if (presenter.getComicInfo()?.gradeAve == null || gradeCount <= (presenter.getComicInfo()?.gradeLimit ?: 100)) {
            basicInfoRating.setRating(0f)
            basicInfoScore.text = "暂无评分"
            basicInfoScore.setPadding(0, ScreenUtils.dpToPx(5f), 0, 0)
            basicInfoScore.setTextColor(resources.getColor(R.color.text_color_9))
            basicInfoScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(14f).toFloat())
            val lp = basicInfoScore.layoutParams
            val linearLayoutParams = lp as? ViewGroup.MarginLayoutParams
            linearLayoutParams?.topMargin = ScreenUtils.dpToPx(6f)
            basicInfoScore.layoutParams = linearLayoutParams
        } else {
            val lp = basicInfoScore.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.topMargin = 0
            basicInfoScore.layoutParams = lp
            basicInfoScore.setPadding(0, ScreenUtils.dpToPx(3f), 0, 0)
            // gradeAve is on a 10-point scale and is mapped onto five stars. "8.6" gives 5 × 0.86
            // = 4.3 stars. The raw string is shown next to the stars at 28dp.
            basicInfoRating.setRating(5f * ((presenter.getComicInfo()?.gradeAve?.toFloat()
                    ?: 0f) / 10))
            basicInfoScore.text = presenter.getComicInfo()?.gradeAve
            basicInfoScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(28f).toFloat())
            basicInfoScore.setTextColor(resources.getColor(R.color.ff613e))
        }
    }

    /**
     * Empty tags are dropped first. All three tag views are hidden before filling, so a refresh
     * with fewer tags leaves no stale ones visible.
     */
    private fun updateTags() {
        val tags = presenter.getComicInfo()?.tags?.filter {
            return@filter !TextUtils.isEmpty(it);
        }
        basicInfoTag1.visibility = View.GONE
        basicInfoTag2.visibility = View.GONE
        basicInfoTag3.visibility = View.GONE
        tags?.let {
            var i = 0
            // i counts positions in the filtered list, so at most three tags are shown, in order.
            // Any tag after the third matches no branch and is ignored.
            tags.forEach {
                when (i) {
                    0 -> {
                        basicInfoTag1.visibility = View.VISIBLE
                        basicInfoTag1.text = it
                        // The first shown tag is highlighted only if it also sits at index 0 of
                        // the unfiltered list. The elvis value 1 makes a missing list count as not
                        // first.
                        if (presenter.getComicInfo()?.tags?.indexOf(it) ?: 1 == 0) {
                            basicInfoTag1.setBackgroundResource(R.drawable.rect_solid_ff613e_corner_3)
                            basicInfoTag1.setTextColor(resources.getColor(R.color.white))
                        } else {
                            basicInfoTag1.setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                            basicInfoTag1.setTextColor(resources.getColor(R.color.text_color_9))
                        }

                    }
                    1 -> {
                        basicInfoTag2.visibility = View.VISIBLE
                        basicInfoTag2.text = it
                        basicInfoTag2.setTextColor(resources.getColor(R.color.text_color_9))
                        basicInfoTag2.setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                        val rect = Rect()
                        basicInfoTag2.getGlobalVisibleRect(rect)
                        // Once the tag is laid out, the listener removes itself. It then hides the
                        // tag if its right edge passes the screen width minus 125dp. If 125dp is
                        // 375px on a 1080px screen, any edge beyond 705px hides the tag.
                        basicInfoTag2.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                basicInfoTag2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val rect = Rect()
                                basicInfoTag2.getGlobalVisibleRect(rect)
                                if (rect.right > ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(125f)) {
                                    basicInfoTag2.visibility = View.GONE
                                }
                            }
                        })
                    }
                    2 -> {
                        basicInfoTag3.visibility = View.GONE
                        basicInfoTag3.visibility = View.VISIBLE
                        basicInfoTag3.text = it
                        basicInfoTag3.setTextColor(resources.getColor(R.color.text_color_9))
                        basicInfoTag3.setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                        val rect = Rect()
                        basicInfoTag3.getGlobalVisibleRect(rect)
                        basicInfoTag3.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                basicInfoTag3.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val rect = Rect()
                                basicInfoTag3.getGlobalVisibleRect(rect)
                                if (rect.right > ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(125f)) {
                                    basicInfoTag3.visibility = View.GONE
                                }
                            }
                        })
                    }
                }
                i++
            }
        }
    }

    /**
     * 目录
     */
    private fun updateCatalogState() {
        // bookStatus 1 shows "连载中". Every other value, including null, shows "已完结".
        catalogState.text = if (presenter.getComicInfo()?.bookStatus== 1) "连载中" else "已完结"

        val updateConf = presenter.getComicInfo()?.updateConf
        if ((updateConf ?: "").isEmpty()) {
            // The count is the seqNo of the first entry in getChapterList, or 1 when the list is
            // missing or empty. A non-empty updateConf "X" is prefixed, giving "X,已更120话".
            val seqNo = presenter.getChapterList()?.firstOrNull()?.seqNo ?: 1
            catalogStateDesc.text = "已更${seqNo}话"
        } else {
            val seqNo = presenter.getChapterList()?.firstOrNull()?.seqNo ?: 1
            catalogStateDesc.text = presenter.getComicInfo()?.updateConf.plus(",已更${seqNo}话")
        }

        // The window pairs a selected index with a slice of chapters. The adapter puts its header
        // at position 0, so index 4 is scrolled to position 5, at the left edge.
        val chaptersInfo = presenter.getChapterWindow(comicId)
        catalogAdapter?.setChapters(chaptersInfo)
        catalogAdapter?.setReadChapterIds(presenter.getCachedChapterIds(comicId))
        catalogLayoutManager?.scrollToPositionWithOffset((chaptersInfo?.first ?: 0) + 1, 0)
    }

    /**
     * Runs from onResume, so chapters read in the reader are dimmed and the highlight moves on
     * return. setReadChapterIds does not notify the adapter, so the final notifyDataSetChanged
     * applies the new read ids.
     */
    private fun refreshCatalog() {
        val chaptersInfo = presenter.getChapterWindow(comicId)
        catalogAdapter?.setChapters(chaptersInfo)
        catalogLayoutManager?.scrollToPositionWithOffset((chaptersInfo?.first ?: 0) + 1, 0)
        catalogAdapter?.setReadChapterIds(presenter.getCachedChapterIds(comicId))
        catalogAdapter?.notifyDataSetChanged()
    }

    /**
     * 猜你喜欢
     */
    private fun updateMayLike(recomendMayLike: ArrayList<ComicDetailRecommandTeen>?) {
        // Old draw listeners are detached before anything else. An empty or null list then hides
        // the section with no listeners left behind.
        mayLikeDrawListeners.forEach { itemMayLike.viewTreeObserver.removeOnDrawListener(it) }
        mayLikeDrawListeners.clear()
        if ((recomendMayLike?.size ?: 0) == 0) {
            itemMayLike.visibility = View.GONE
        } else {
            itemMayLike.visibility = View.VISIBLE
            val itemList = ArrayList<VerticalGrid>()

            // The pool is the presenter's recommendations that carry a non-empty tag. It is copied
            // into a fresh list, so removing items from it leaves the presenter's list untouched.
            val recomendYouLike = presenter.getRecommendList()
                    ?.filter {
                        return@filter !TextUtils.isEmpty(it.tag)
                    }?.let {
                        ArrayList(it)
                    }

            val maxLikeCount = 2
            val filterLikeIds = ArrayList<String?>()
            // With more than two tagged items, two distinct ones are picked at random. With 5
            // items, removeAt(nextInt(5)) and then removeAt(nextInt(4)) pick two different items.
            // With two or fewer, all of them are kept.
            if (recomendYouLike!!.size > maxLikeCount) { //取随机值
                recomendYouLike.removeAt(Random.nextInt(recomendYouLike.size)).let {
                    filterLikeIds.add(it.comicId)
                }
                recomendYouLike.removeAt(Random.nextInt(recomendYouLike.size)).let {
                    filterLikeIds.add(it.comicId)
                }
            } else {
                recomendYouLike.forEach {
                    filterLikeIds.add(it.comicId)
                }
            }

            // Clears the tag on every passed item whose comicId was not picked. This changes the
            // item objects themselves, not just the cells.
            recomendMayLike?.forEachIndexed { index, item ->
                if (!filterLikeIds.contains(item.comicId)) {
                    item.tag = null
                }
                val itemgrid = createRecommendGrid(item, index)
                itemList.add(itemgrid)

                // One listener per item, run on every frame drawn under itemMayLike.
                // reportRecommendExposure reports an item only once, because checkIsNeedReport
                // rejects ids that have already been added.
                val drawListener = ViewTreeObserver.OnDrawListener {
                    reportRecommendExposure(item, itemgrid, index)
                }
                mayLikeDrawListeners.add(drawListener)
                itemMayLike.viewTreeObserver.addOnDrawListener(drawListener)
            }

            mayLikeRecycler.removeAllViews()
            mayLikeRecycler.setChildren(itemList)

            // The module-level exposure listener is added after the cells exist. It is tracked in
            // the same list, so the next update also removes it.
            val detailDrawListener = ViewTreeObserver.OnDrawListener {
                reportDetailExposure()
            }
            mayLikeDrawListeners.add(detailDrawListener)
            itemMayLike.viewTreeObserver.addOnDrawListener(detailDrawListener)
        }
    }

    /**
     * 推荐漫画上报曝光
     */
    private fun reportRecommendExposure(it: ComicDetailRecommandTeen, itemgrid: VerticalGrid, index: Int) {
        if (checkIsNeedReport(it.comicId)) {
            val locationCrf = IntArray(2)
            itemgrid.getLocationOnScreen(locationCrf)

            // An item counts as exposed when its top is not at y 0 and its top plus 68dp lies
            // above the bottom of the decor view. With a 2340px decor view and 68dp = 204px, y
            // 2100 reports and y 2200 does not.
            if (locationCrf[1] != 0 && (locationCrf[1] + ScreenUtils.dpToPx(68f)) < window.decorView.height) {//在屏幕内，认为有曝光
                addAlreadyReportId(it.comicId)

                val viewAction = viewEventListener.createAction("comic/detail", it.comicId)
                // The exposure is reported with an empty trace id and the same 1-based position
                // that clicks use.
                reportModExposure(recommendModId, viewAction, "", getFromId(recommendModId), index + 1)
            }
        }
    }

    /**
     * 推荐模块上报曝光
     */
    private fun reportDetailExposure() {
        // recommendModId itself is the dedup key, so the module is reported once, using the same
        // on-screen test as the items.
        if (checkIsNeedReport(recommendModId)) {
            val locationCrf = IntArray(2)
            itemMayLike.getLocationOnScreen(locationCrf)

            if (locationCrf[1] != 0 && (locationCrf[1] + ScreenUtils.dpToPx(68f)) < window.decorView.height) {//在屏幕内，认为有曝光
                addAlreadyReportId(recommendModId)

                reportPageExposure(recommendModId)
            }
        }
    }

    /**
     * 开始阅读按钮文案
     */
    private fun updateCommentCount() {
        // Despite its name, this method sets the start-read button's text from the presenter's
        // read history for this comic.
        bottomFloatStartRead.text = presenter.getContinueReadText(comicId)
    }

    private fun openCatalog() {
        val chapterInfo = getChapterInfo(comicId)
        // The history pair carries a chapter id and a sequence number. A missing sequence number
        // is passed as -1.
        TeenComicCatalogActivity.start(this, comicId, chapterInfo.first, chapterInfo.second ?: -1, fromId, traceId)

        reportSubmodClick(dailyModId, "menu")
    }

    /**
     * Only shows the loading indicator. It does not call the presenter.
     */
    private fun retryLoad() {
        pageState.showLoading(true)
    }

    private fun startLoading() {
        pageState.showLoading(true)
    }

    private fun showError() {
        pageState.showError(true)
    }

    override fun onRetry() {
        // Loads on lifecycleScope, so the request is cancelled when the activity is destroyed.
        presenter.loadDetail(lifecycleScope, comicId)
    }

    override fun onLoadingBack() {
        finish()
    }

    override fun onBack() {
        finish()
    }

    /**
     * Code 403 shows the loading state. Every other code, null included, shows the error state
     * with its retry button.
     */
    override fun onError(error: Int?) {
        when (error) {
            403 -> retryLoad()
            else -> showError()
        }
    }

    private fun initOperations() {
        // 底部浮层点击不做处理
        itemBottomFloat.setOnClickListener { }
        bottomFloatStartRead.setOnClickListener { onReadClickInner() }

        // In teen mode the collect, coupon and comment entries are all hidden. Only the read
        // button stays.
        bottomFloatCollectGroup.visibility = View.GONE
        bottomFloatCoupon.visibility = View.GONE
        bottomFloatCouponIcon.visibility = View.GONE

        //评论入口隐藏
        bottomFloatCommentIcon.visibility = View.GONE
        bottomFloatComment.visibility = View.GONE
    }

    private fun onReadClickInner() {
        val chapterInfo = getChapterInfo(comicId)
        // A missing sequence number, or a sequence number of 0, is sent as "1"; any other value is
        // sent as its string. (id, 12) sends "12" and (id, 0) sends "1". The chapter id may be
        // null.
        val currentItemSeq = if (chapterInfo.second != null) chapterInfo.second?.let {
            if (it != 0) {
                it.toString()
            } else {
                "1"
            }
        } else {
            "1"
        }

        TeenModeManager.teenModeApi.openComicShare(this, comicId, chapterInfo.first, currentItemSeq, traceId, fromId, "")

        reportSubmodClickExt(toolsModId, "read", "")
    }

    private fun initCatalog() {
        catalogArrowRight.setOnClickListener {
            openCatalog()
        }
        catalogStateDesc.setOnClickListener { //点击目录
            openCatalog()
        }

        // A horizontal strip. The adapter copies comicId, traceId and fromId now, so
        // readIntentExtras must already have run.
        catalogLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        catalogRecycler.layoutManager = catalogLayoutManager
        catalogAdapter = CatalogAdapter(this, comicId, traceId, fromId)
        catalogRecycler.adapter = catalogAdapter
    }

    companion object {

        /**
         * Shared by every instance in the process. It is incremented in onNewCreate and
         * decremented in onDestroy. If page X opens page Y, the count is 2; closing Y leaves 1,
         * and closing X then reaches 0 and clears X's cache.
         */
        private var openCount = 0 //打开的详情页数量，归零时清理详情缓存

        /**
         * Does nothing for a null or empty comicId. The trace and from extras are added only when
         * non-empty, so the new page reads null for them otherwise.
         */
        fun launch(activity: Activity, comicId: String?, traceId: String?, fromId: String?) {
            if (!TextUtils.isEmpty(comicId)) {
                val intent = Intent()
                intent.putExtra("STR_MSG_COMIC_ID", comicId)
                if (!TextUtils.isEmpty(traceId)) {
                    intent.putExtra("STR_MSG_TRACE_ID", traceId)
                }
                if (!TextUtils.isEmpty(fromId)) {
                    intent.putExtra("STR_MSG_FROM_ID", fromId)
                }
                intent.setClass(activity, TeenComicDetailActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }


    private fun readIntentExtras() {
        // Any exception leaves the fields null. The report context id is still set from whatever
        // comicId holds.
        try {
            comicId = intent.getStringExtra("STR_MSG_COMIC_ID")
            traceId = intent.getStringExtra("STR_MSG_TRACE_ID")
            fromId = intent.getStringExtra("STR_MSG_FROM_ID")
        } catch (e: Exception) {
        }

        setReportContextId(comicId)
    }

    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
        // Extras must be read first, because loadDetail needs comicId.
        readIntentExtras()
        presenter.loadDetail(lifecycleScope, comicId)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // The layout must be inflated before any of the lazy view properties are read.
        this.setContentView(R.layout.activity_teen_comicdetail)

        downloadView.visibility = View.GONE
        shareView.visibility = View.GONE
        bindListeners()
        initExpandableDescription()
        adjustMayLikeTitle()
        initCatalog()
        initOperations()

        // 400ms 后仍无数据则显示加载状态
        GlobalScope.launch(Dispatchers.Main) {
            delay(400)
            if (presenter.getComicInfo() == null && pageState.pageState != 3) {
                startLoading()
            }
        }
        openCount++
    }

    /**
     * Repaints each section from the presenter's cache, then hides all page states so the content
     * is visible.
     */
    override fun onDataChanged(firstLoad: Boolean) {
        updateBasicInfo()
        updateCatalogState()

        updateMayLike(presenter.getRecommendList())
        updateCommentCount()

        showLoadingState()
    }

    fun reportModClick(modId: String, action: ViewAction?, traceId: String?, fromId: String?, index: Int) {
        // Each report carries this page, the module, the action, the 1-based item position and the
        // trace id.
        viewEventListener.onClick(ReportBuilder().setPage(this).setModuleId(modId).setAction(action).setItemSeq(index).setTraceId(traceId))
    }

    fun reportSubmodClick(modId: String, submodId: String) {
        viewEventListener.onClick(ReportBuilder().setPage(this).setModuleId(modId).setSubModuleId(submodId))
    }

    fun reportSubmodClickExt(modId: String, submodId: String, itemExt: String) {
        viewEventListener.onClick(ReportBuilder().setPage(this).setModuleId(modId).setSubModuleId(submodId).setExtInfo(itemExt))
    }

    /**
     * Built the same way as reportModClick, but sent as an exposure event.
     */
    fun reportModExposure(modId: String, action: ViewAction?, traceId: String?, fromId: String?, index: Int) {
        viewEventListener.onExposure(ReportBuilder().setPage(this).setModuleId(modId).setAction(action).setItemSeq(index).setTraceId(traceId))
    }

    private fun reportPageExposure(modId: String) {
        viewEventListener.onExposure(ReportBuilder().setPage(this).setModuleId(modId))
    }

    /**
     * Runs again after returning from the reader or the catalog, so the strip's highlight, the
     * read marks and the button text reflect the latest progress.
     */
    override fun onResume() {
        super.onResume()
        refreshCatalog()
        updateCommentCount()
    }

    /**
     * CatalogAdapter reports its clicks under this module id.
     */
    fun getDailyModId(): String {
        return dailyModId
    }

    fun getChapterInfo(comicId: String?): Pair<String?, Int?> {
        // The pair holds the last-read chapter id and its sequence number. Either may be null.
        return presenter.getReadHistory(comicId)
    }

    override val reportPageId: String get() {
        return "TeenagerDetailPage"
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Only the page that brings the shared count to zero clears a cache, and only for its own
        // comicId.
        if (--openCount == 0) {
            TeenComicDetailPresenter.removeCache(comicId)
        }

        presenter.unSubscribe()
    }

    override fun onUserInteraction() {
        // The monitor is notified before the platform's own handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun bindListeners() {
        pageState.setPageStateClickListener(this)

        initViewsStatusBar()

        // At offset 0 (fully expanded), the action bar is hidden. At full collapse, it is opaque.
        // In between, alpha is |offset| × 1.5 / range, capped at 1, so full opacity is reached at
        // two thirds of the range.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                this.actionBarView.visibility = View.GONE
                actionBarView.alpha = 0f
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                this.actionBarView.visibility = View.VISIBLE
                actionBarView.alpha = 1f
            } else {
                this.actionBarView.visibility = View.VISIBLE
                val progress = Math.abs(verticalOffset).toFloat() * 1.5f / appBarLayout.totalScrollRange.toFloat()
                val alpha = if (progress > 1) 1f else progress
                actionBarView.alpha = alpha

                // The title slides up from 11dp below as alpha rises. With range 600 and offset
                // -200, alpha is 0.5 and the title sits about 5.5dp down.
                val toolbarHidderOffset = ScreenUtils.dpToPx(11f)
                comicActionbarTitle.translationY = ((1 - alpha) * toolbarHidderOffset).toFloat()
            }
        })

        btnBack.setOnClickListener {
            finish()
        }

        toolbarBack.setOnClickListener {
            finish()
        }
    }

    private fun initExpandableDescription() {
        // Expand-only mode; once expanded, the icon is hidden. The initial expanded or hidden
        // state then follows the read history.
        basicInfoComicDesc.setOnlyExpand(true)
        basicInfoComicDesc.setExpandListener(object : ExpandableTextView.ExpandListener {
            override fun onExpanded(view: ExpandableTextView) {
                basicInfoDescExpandIcon.visibility = View.GONE
            }

            override fun onCollapsed(view: ExpandableTextView) {

            }

        })
        updateDescriptionState()
        basicInfoOperationLayout.visibility = View.GONE
        basicInfoDropDown.setOnClickListener {
            onDropDownClick()
        }

    }

    private fun onDropDownClick() {
        // Runs unless the drop-down's tag is the Boolean false. onAnimationStart sets the tag to
        // true.
        if (!(basicInfoDropDown.tag is Boolean && basicInfoDropDown.tag == false)) {
            val animationSet = AnimationSet(true)
            animationSet.duration = 200
            // The arrow slides 5dp down while fading out over 200ms. When the animation ends, it
            // is removed.
            animationSet.addAnimation(TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, ScreenUtils.dpToPx(5f).toFloat()))
            animationSet.addAnimation(AlphaAnimation(1f, 0f))
            animationSet.repeatCount = 0
            basicInfoDropDown.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    basicInfoDropDown.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {
                    basicInfoDropDown.tag = true
                }

            })

            basicInfoComicDesc.visibility = View.GONE
            // measure(0, 0) measures the author row without size limits. The target height is then
            // the description height at the screen width minus 84dp, plus the author row, plus
            // 34dp.
            this.basicInfoAuthor.measure(0, 0)
            var totalHeight = 0f
            totalHeight = (measureDescriptionHeight(screenWidth - ScreenUtils.dpToPx(84f)) + basicInfoAuthor.measuredHeight + ScreenUtils.dpToPx(titleOffsetDp + descOffsetDp)).toFloat()
            // Has no target and is used only for its animated values. The frame fades in from 0 to
            // 1 over 400ms. With a total of 300, a value of 150 gives alpha 0.5.
            val objectAnimator = ObjectAnimator.ofFloat(
                    *floatArrayOf(0f, totalHeight))
            objectAnimator.duration = 400
            objectAnimator.repeatCount = 0
            basicInfoComicDesc.visibility = View.VISIBLE
            basicInfoComicDescFrame.visibility = View.VISIBLE
            val finalTotalHeight = totalHeight
            objectAnimator.addUpdateListener {
                val value = it.animatedValue as? Float
                basicInfoComicDescFrame.alpha = if (value != null) value / finalTotalHeight else 1f
            }
            objectAnimator.start()
        }
    }

    fun measureDescriptionHeight(widthsize: Int): Int {
        // Measures an off-screen copy of the description at 12dip with 1.2 line spacing.
        // DynamicLayout counts the lines at the given width, the count is capped at the real
        // view's maxLines, and the copy is measured at that exact width. A non-zero result is
        // cached, so a later call with another width returns the first height.
        if (descriptionHeight == 0)/*非0的时候不需要再继续绘制，减少重新计算高度*/ {
            val textView = ExpandableTextView(this)
            textView.text = basicInfoComicDesc.text
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            textView.setLineSpacing(0f, 1.2f)
            val dynamicLayout = android.text.DynamicLayout(textView.text, textView.paint, widthsize - textView.paddingLeft - textView.paddingRight, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            textView.maxLines = if (dynamicLayout.lineCount > basicInfoComicDesc.maxLines) basicInfoComicDesc.maxLines else dynamicLayout.lineCount
            textView.measure(View.MeasureSpec.makeMeasureSpec(widthsize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            descriptionHeight = textView.measuredHeight
        }
        return descriptionHeight
    }

    /**
     * Positions run as follows: 0 is the header, 1..n hold chapter index position - 1, and n + 1
     * is the footer. Five chapters give 7 items. An empty or null list gives 0 items, with no
     * header or footer.
     */
    class CatalogAdapter(private val context: TeenComicDetailActivity, private val comicId: String?, private val traceId: String?, private val fromId: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val chapterViewType: Int = 1
        private val headerViewType: Int = 0
        private val footerViewType: Int = 2

        private var chapters: ArrayList<ComicDetailTeenChapterList>? = null
        /**
         * Index into chapters of the highlighted chapter, taken from the window's first value.
         * Null highlights no chapter.
         */
        private var selectedSeqIndex: Int? = 0
        private var readChapterIds: ArrayList<String>? = ArrayList()

        override fun getItemCount(): Int {
            var count = 0
            if ((chapters?.size ?: 0) != 0) {
                count = (chapters?.size ?: 0) + 2
            }
            return count
        }

        override fun getItemViewType(position: Int): Int {
            var type = chapterViewType
            if (position == 0) {
                type = headerViewType
            } else if (position == itemCount - 1) {
                type = footerViewType
            }
            return type
        }

        fun setReadChapterIds(chapterIds: ArrayList<String>?) {
            readChapterIds = chapterIds
        }

        /**
         * Replaces the chapter slice and the selection together, then redraws.
         */
        fun setChapters(chapters: Pair<Int, ArrayList<ComicDetailTeenChapterList>?>?) {
            this.chapters = chapters?.second
            this.selectedSeqIndex = chapters?.first
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CatalogViewHolder) {
                val chapter = bindChapterMargin(holder, position)
                bindChapterContent(holder, chapter, position)
            } else if (position == 0 && holder is CatalogMoreHolder) {
                bindHeaderMargin(holder)
            } else if (position == itemCount - 1 && holder is CatalogMoreHolder) {
                bindFooterMargin(holder)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == headerViewType) {
                // The header and footer share one layout and differ only in arrow direction. Both
                // open the full catalog.
                val convertView: View = LayoutInflater.from(context).inflate(R.layout.comic_detail_catalog_more_teen, parent, false)
                (convertView.findViewById(R.id.comic_detail_catalog_more_icon) as ImageView).setImageResource(R.drawable.slide_arrow_left)
                convertView.setOnClickListener {
                    openMoreCatalog()
                }
                holder = CatalogMoreHolder(convertView)
            } else if (viewType == footerViewType) {
                val convertView: View = LayoutInflater.from(context).inflate(R.layout.comic_detail_catalog_more_teen, parent, false)
                (convertView.findViewById(R.id.comic_detail_catalog_more_icon) as ImageView).setImageResource(R.drawable.slide_arrow_right)
                convertView.setOnClickListener {
                    openMoreCatalog()
                }
                holder = CatalogMoreHolder(convertView)
            } else {
                val convertView: View = LayoutInflater.from(context).inflate(R.layout.comic_detail_catalog_item_teen, parent, false)
                holder = CatalogViewHolder(convertView)
            }
            return holder
        }

        private fun bindFooterMargin(holder: CatalogMoreHolder) {
            (holder.rootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = -2
                leftMargin = ScreenUtils.dpToPx(17.5f)
            }
        }

        private fun openMoreCatalog() {
            val chapterInfo = context.getChapterInfo(comicId)
            TeenComicCatalogActivity.start(context, comicId, chapterInfo.first, chapterInfo.second ?: -1, fromId, traceId)

            context.reportSubmodClick(context.getDailyModId(), "more")
        }

        private fun bindHeaderMargin(holder: CatalogMoreHolder) {
            (holder.rootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // When the slice starts at sequence 1 there is nothing earlier, so the header is
                // collapsed to zero width with no margin.
                if (chapters != null && chapters!![0].seqNo == 1) {
                    width = 0
                    rightMargin = 0
                } else {
                    width = -2
                    rightMargin = ScreenUtils.dpToPx(17.5f)
                }
            }
        }

        private fun bindChapterMargin(holder: CatalogViewHolder, position: Int): ComicDetailTeenChapterList? {
            val lp: ViewGroup.MarginLayoutParams? = holder.rootView.layoutParams as? ViewGroup.MarginLayoutParams
            // Every chapter gets 8dp on its right except the last one, at itemCount - 2, just
            // before the footer. With 5 chapters, position 5 gets 0.
            if (position != itemCount - 2) {
                lp?.rightMargin = ScreenUtils.dpToPx(8f)
            } else {
                lp?.rightMargin = 0
            }
            holder.rootView.layoutParams = lp

            val chapter: ComicDetailTeenChapterList? = chapters?.get(position - 1)
            return chapter
        }

        private fun bindChapterContent(holder: CatalogViewHolder, chapter: ComicDetailTeenChapterList?, position: Int) {
            val fullTitle = StringBuilder().append(chapter?.seqNo?.toString()).append(" - ").append(chapter?.chapterTitle).toString()

            // "seq - title" is cut to its first 10 characters plus "...". "128 - Homecoming"
            // becomes "128 - Home...".
            val chapterTitle = if (fullTitle.length > 10) { //最大10个字符
                fullTitle.subSequence(0, 10).toString() + "..."
            } else {
                fullTitle
            }
            holder.titleView.text = chapterTitle

            holder.updateTimeView.text = chapter?.updateDate

            // The selected chapter is always in the accent colour. Other chapters are grey if read
            // and darker if unread.
            if (selectedSeqIndex == null || selectedSeqIndex != position - 1) {
                if (readChapterIds?.contains(chapter?.chapterId) == true) {
                    holder.titleView.setTextColor(context.resources.getColor(R.color.text_color_9))
                } else {
                    holder.titleView.setTextColor(context.resources.getColor(R.color.text_color_3))
                }
            } else {
                holder.titleView.setTextColor(context.resources.getColor(R.color.ff613e))
            }

            // The half-transparent overlay dims read chapters, except the selected one.
            if (readChapterIds?.contains(chapter?.chapterId) == true && (selectedSeqIndex == null || selectedSeqIndex != position - 1)) {
                holder.coverAlphaView.visibility = View.VISIBLE
            } else {
                holder.coverAlphaView.visibility = View.GONE
            }

            holder.rootView.setOnClickListener {
                onChapterClick(chapter, it)
            }

            ImageLoader.getInstance().load(context, chapter?.coverHUrl, holder.coverView)
            holder.tagFrame.visibility = View.GONE
        }

        /**
         * Opens the reader at this chapter's id and sequence number, then reports the click under
         * the daily module.
         */
        private fun onChapterClick(chapter: ComicDetailTeenChapterList?, itenAlphaView: View) {
            //跳转漫画阅读页
            TeenModeManager.teenModeApi.openComicShare(context, comicId, chapter?.chapterId, chapter?.seqNo?.toString(), traceId, fromId, "")

            context.reportSubmodClickExt(context.getDailyModId(), "chapter", "")
        }

        fun getContext(): TeenComicDetailActivity {
            return context
        }

    }

    class CatalogMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
    }

    /**
     * Finds the item's views once. It hides the praise, divider and tag parts, rounds the cover,
     * sets a 159dp minimum height and leaves the overlay at half alpha for bindChapterContent to
     * toggle.
     */
    class CatalogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view

        val tagFrame: View
        val praiseIcon: ImageView
        val updateTimeView: TextView
        val titleView: TextView
        val praiseText: TextView
        val divider: View
        val coverView: RoundImageView
        val coverAlphaView: RoundImageView

        init {
            tagFrame = view.findViewById(R.id.tag_frame)
            titleView = view.findViewById(R.id.title)
            updateTimeView = view.findViewById(R.id.update_time)
            praiseIcon = view.findViewById(R.id.praise_icon)
            praiseText = view.findViewById(R.id.praise_txt)
            divider = view.findViewById(R.id.divider)

            coverView = view.findViewById(R.id.cover)
            coverAlphaView = view.findViewById(R.id.cover_alpha)

            praiseText.visibility = View.GONE
            praiseIcon.visibility = View.GONE
            divider.visibility = View.GONE

            coverView.setBorderRadiusInDP(6)
            coverView.setCorner(3)

            view.minimumHeight = ScreenUtils.dpToPx(159f)

            coverAlphaView.alpha = 0.5f

            tagFrame.visibility = View.GONE
        }
    }
}
